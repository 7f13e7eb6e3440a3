/*
 * Lists the three ways a share attempt can end, as carried in ShareResult.
 */
package com.elvalia.imagesharelib.share

enum class ShareStatus {
    NO_APP_FOUND,
    SHARED,
    ERROR,
}
