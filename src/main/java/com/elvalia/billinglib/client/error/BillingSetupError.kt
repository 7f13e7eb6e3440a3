/*
 * Carries a billing setup failure text as the Throwable's message.
 */
package com.elvalia.billinglib.client.error

internal class BillingSetupError(private val error: String) : Throwable(error)
