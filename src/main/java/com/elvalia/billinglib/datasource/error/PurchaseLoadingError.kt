/*
 * Carries a purchase loading failure text as the Throwable's message.
 */
package com.elvalia.billinglib.datasource.error

internal class PurchaseLoadingError(private val errorMessage: String) : Throwable(errorMessage)
