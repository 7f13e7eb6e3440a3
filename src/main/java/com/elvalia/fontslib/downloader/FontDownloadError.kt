package com.elvalia.fontslib.downloader

/**
 *  Font download Error class whose message includes the reason.
 */
class FontDownloadError(fontErrorReason: Int,
                        customMessage: String) : Throwable("Error loading font: " + "$fontErrorReason : $customMessage")
