/*
 * Both functions build the system account picker with every filter null. The second uses the
 * overload that takes an always-prompt flag, set to false.
 */
package com.elvalia.videodownloaderlib.util.account

import android.accounts.AccountManager
import android.content.Intent

object AccountIntents {

    fun createAccountChooser(): Intent {
        return AccountManager.newChooseAccountIntent(null, null, null, null, null, null, null)
    }

    fun createAccountChooserWithOptions(): Intent {
        return AccountManager.newChooseAccountIntent(null, null, null, false, null, null, null, null)
    }

}
