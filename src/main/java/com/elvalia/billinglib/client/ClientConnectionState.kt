/*
 * States that BillingClientManager pushes to track its billing connection.
 */
package com.elvalia.billinglib.client

enum class ClientConnectionState {
    IDLE,
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    SERVICE_UNAVAILABLE,
    ERROR
}
