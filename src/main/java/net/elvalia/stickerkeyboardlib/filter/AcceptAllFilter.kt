package net.elvalia.stickerkeyboardlib.filter

/**
 * A no-op filter that will approve anything.
 */
class AcceptAllFilter : Filter {

    /**
     * Used as the default in StickerKeyboard.
     */
    override fun isAllowed(type: Int): Boolean {
        return true
    }
}
