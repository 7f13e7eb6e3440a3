package net.elvalia.stickerkeyboardlib.util.file

/**
 * Kinds of image file, with their file-name extension (dot included). UNKNOWN is what
 * FileTypeResolver answers for content it does not recognise.
 */
enum class FileType(val extension: String) {
    PNG(".png"),
    WEBP(".webp"),
    GIF(".gif"),
    JPEG(".jpeg"),
    JPG(".jpg"),
    UNKNOWN("");

    val typeName: String
        get() = name.lowercase()
}
