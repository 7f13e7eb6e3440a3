/*
 * Wraps the list of promoted apps as a single response object.
 */
package com.elvalia.homepagelib.promo.model

data class PromotedAppResponse(
    val promotedApps: List<PromotedAppItem>
)
