/*
 * Segmentation modes a deep link may name, each with its text form.
 */
package com.elvalia.deeplinklib.model.segmentation

enum class DeepLinkSegmentationType(val segmentationTypeName: String) {
    SPIRAL("spiral"),
    BACKGROUND("background"),
    MOTION("motion")
}
