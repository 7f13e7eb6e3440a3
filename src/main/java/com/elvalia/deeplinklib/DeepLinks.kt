/*
 * Lists fixed deep-link strings, one constant per link, each exposed through uri. All of them
 * start with the prefix that DeepLinkResolver.resolve checks, so each passes that first test.
 * SPIRAL, BACKGROUND and MOTION share the segmentation path and differ only in their query values,
 * so whatever handles them must read the tab parameter to tell them apart.
 */
package com.elvalia.deeplinklib

enum class DeepLinks(val uri: String) {
    SPIRAL("https://deeplink.example/segmentation?tab=spiral"),
    BACKGROUND("https://deeplink.example/segmentation?tab=background"),
    /**
     * This is the only entry with two query parameters: besides tab it adds hasMotion.
     */
    MOTION("https://deeplink.example/segmentation?tab=motion&hasMotion=true"),
    DRIP("https://deeplink.example/drip"),
    LIGHT_FX("https://deeplink.example/fx"),
    FILTER("https://deeplink.example/filter"),
    PORTRAIT("https://deeplink.example/portrait"),
    COLLAGE("https://deeplink.example/collage"),
    EDIT("https://deeplink.example/edit"),
    SHAPE("https://deeplink.example/shape"),
    MIRROR("https://deeplink.example/mirror"),
    SKETCH("https://deeplink.example/sketch"),
    STICKER("https://deeplink.example/sticker"),
    TEXT("https://deeplink.example/text"),
    CROP("https://deeplink.example/crop"),
    CONTRAST("https://deeplink.example/contrast"),
    MAGIC("https://deeplink.example/magic"),
    PIP("https://deeplink.example/pip"),
    DOUBLE_EXPOSURE("https://deeplink.example/double_exposure"),
    SCRAP_BOOK("https://deeplink.example/scrap_book"),
    SQUARE("https://deeplink.example/square"),
    FIT("https://deeplink.example/fit"),
    TRANSFORM("https://deeplink.example/transform"),
    POP_ART("https://deeplink.example/pop_art"),
    POSTER("https://deeplink.example/poster"),
    DUOTONE("https://deeplink.example/duotone")
}
