package net.elvalia.stickerkeyboardlib.util.file

/**
 * Kinds of image file, with their file-name extension (dot included).
 */
enum class FileType(val extension: String) {
    PNG(".png"),
    WEBP(".webp"),
    GIF(".gif"),
    JPEG(".jpeg"),
    JPG(".jpg")
}
