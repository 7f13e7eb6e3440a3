/*
 * An open base type with no state; HomePageView tells the five-, four- and two-button configs
 * apart by their subtype.
 */
package com.elvalia.homepagelib

open class ButtonConfig
