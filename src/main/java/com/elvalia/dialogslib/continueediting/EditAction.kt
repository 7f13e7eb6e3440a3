package com.elvalia.dialogslib.continueediting

/**
 * Edit actions offered by the sheet; they cross the fragment arguments as their name strings.
 */
enum class EditAction {
    CROP,
    BACKGROUND,
    CONTRAST,
    MIRROR,
    SEGMENT,
    SKETCH,
    BLUR,
    BRIGHTNESS,
    SHAPE,
    STICKER,
    FX,
    TEXT,
    SQUARE,
    SCRAPBOOK,
    DOUBLE_EXPOSURE,
    MAGIC,
    PIP
}
