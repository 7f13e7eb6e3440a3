/*
 * Decides whether an integer type is allowed; StickerKeyboard.getFilter supplies the instance.
 */
package net.elvalia.stickerkeyboardlib.filter

interface Filter {

    fun isAllowed(type: Int): Boolean
}
