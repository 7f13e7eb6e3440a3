/*
 * Home page choices: the default page, a blank page, or a custom one.
 */
package com.elvalia.videodownloaderlib.data.app

enum class HomePageOptionEnum {

    DEFAULT,

    BLANK_PAGE,

    CUSTOM
}
