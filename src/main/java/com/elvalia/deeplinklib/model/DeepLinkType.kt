/*
 * Lists the kinds of deep link the parser recognizes; each constant's deepLinkTypeName is the text
 * matched against a link's last path segment, and UNDEFINED is the result when none matches.
 */
package com.elvalia.deeplinklib.model

enum class DeepLinkType(val deepLinkTypeName: String) {
    SEGMENTATION("segmentation"),
    DRIP("drip"),
    PORTRAIT("portrait"),
    COLLAGE("collage"),
    EDIT("edit"),
    FILTER("filter"),
    SHAPE("shape"),
    MIRROR("mirror"),
    SKETCH("sketch"),
    STICKER("sticker"),
    LIGHT_FX("fx"),
    CROP("crop"),
    CONTRAST("contrast"),
    MAGIC("magic"),
    PIP("pip"),
    DOUBLE_EXPOSURE("double_exposure"),
    SCRAP_BOOK("scrap_book"),
    SQUARE("square"),
    TEXT("text"),
    FIT("fit"),
    TRANSFORM("transform"),
    POP_ART("pop_art"),
    POSTER("poster"),
    DUOTONE("duotone"),
    UNDEFINED("")
}
