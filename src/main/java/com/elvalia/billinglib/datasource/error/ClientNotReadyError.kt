package com.elvalia.billinglib.datasource.error

/**
 * Raised when purchases are queried while the billing client is not ready.
 */
internal class ClientNotReadyError : Throwable("Billing client is not ready")
