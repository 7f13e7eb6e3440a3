package net.elvalia.analyticslib

/**
 * Sets what type of analytics reporting your data will be delivered to.
 */
enum class ReporterType {
    /**
     * Send your data to Firebase Analytics.
     */
    FIREBASE
}
