package com.elvalia.billinguilib.util

import android.content.Intent
import android.net.Uri

object SubscriptionIntents {

    /** Opens the user's subscriptions page on Google Play, where they can be managed or cancelled. */
    fun mySubscriptionsIntent(): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
}
