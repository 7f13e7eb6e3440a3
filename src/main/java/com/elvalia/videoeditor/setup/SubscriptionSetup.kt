/*
 * Picks which pair of subscription product ids the billing manager offers, then reads the purchase
 * state to update the ad policy. The user is put into one of three groups, and the choice is kept
 * in GroupPrefs. A new group is drawn only when the stored value is not 1, 2 or 3. A fresh
 * install, which reads 0, therefore gets a group, and later launches reuse it.
 */
package com.elvalia.videoeditor.setup

import android.app.Application
import com.elvalia.billinglib.BillingManager
import com.elvalia.billinglib.datasource.products.subscriptions.SubscriptionProduct
import com.elvalia.billinglib.datasource.products.subscriptions.SubscriptionType
import com.elvalia.common.AdPolicy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object SubscriptionSetup {

  //Subscription Product Configuration

  @JvmStatic
  fun setupSubscriptions(application: Application) {
    try {
      val billingManager = BillingManager.getInstance(application)
      val groupPrefs = GroupPrefs(application)
      var groupId = groupPrefs.getSubGroupId()
      val groupA = arrayOf("monthly1a", "yearly1a")
      val groupB = arrayOf("monthly1b", "yearly1b")
      val groupC = arrayOf("monthly1c", "yearly1c")

      if (groupId != 1 && groupId != 2 && groupId != 3) {
        // The clock in milliseconds modulo 3, plus 1, gives 1, 2 or 3; e.g. 1000 % 3 = 1, which
        // gives group 2.
        groupId = (System.currentTimeMillis() % 3 + 1).toInt()
        groupPrefs.setSubGroupId(groupId)
        // The assignment is tracked only on the run that makes it, so each user reports their
        // group once.
        net.elvalia.analyticslib.Analytics.track(
          net.elvalia.analyticslib.Event.EventBuilder()
            .selectContent("subscription_group", groupId.toString())
        )
      }

      val products = arrayListOf<SubscriptionProduct>()

      when (groupId) {
        1 -> {
          products.add(SubscriptionProduct(groupA[0], SubscriptionType.MONTHLY))
          products.add(SubscriptionProduct(groupA[1], SubscriptionType.YEARLY))
        }
        2 -> {
          products.add(SubscriptionProduct(groupB[0], SubscriptionType.MONTHLY))
          products.add(SubscriptionProduct(groupB[1], SubscriptionType.YEARLY))
        }
        3 -> {
          products.add(SubscriptionProduct(groupC[0], SubscriptionType.MONTHLY))
          products.add(SubscriptionProduct(groupC[1], SubscriptionType.YEARLY))
        }
      }

      billingManager.updateSubscriptions(products)

      // The purchase check runs on the io scheduler, and its result is delivered on the main
      // thread before it is passed to AdPolicy.
      billingManager
        .isItemPurchased("")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { logSubscriptionStatus(application, it) }
    } catch (e: Exception) {

    }
  }

  private fun logSubscriptionStatus(application: Application, enabled: Boolean) {

    AdPolicy.updateAdState(application, enabled)
  }
}
