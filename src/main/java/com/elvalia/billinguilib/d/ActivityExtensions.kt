/*
 * Shows a short toast on the activity from a string resource.
 */
package com.elvalia.billinguilib.d

import android.app.Activity
import android.widget.Toast

// toast
fun Activity.showToast(stringResId: Int) {
    Toast.makeText(this, stringResId, Toast.LENGTH_SHORT).show()
}
