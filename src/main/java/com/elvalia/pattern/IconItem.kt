package com.elvalia.pattern

/**
 * An item of an icon list, shown with its drawable.
 */
open class IconItem(val resId: Int)
