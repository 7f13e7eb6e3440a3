/*
 * Name of the shared preferences file and the keys for the browser, download, review and
 * private-folder settings stored in it.
 */
package com.elvalia.videodownloaderlib.data.app

/**
 * Changing this name or any key text below would orphan the values already saved under the old
 * text.
 */
const val SHARED_PREFERENCE_NAME = "lyrebird_video_downloader"

const val KEY_OPENED_TABS_PREFERENCE = "key_opened_tabs_preference"

const val KEY_SEARCH_ENGINE_PREFERENCE = "key_search_engine_preference"

const val KEY_HOME_PAGE_PREFERENCE = "key_home_page_preference"

/**
 * The key text reads "add", not the constant's "ADDS".
 */
const val KEY_BLOCK_ADDS_PREFERENCE = "key_block_add_preference"

const val KEY_SAVE_PASSWORDS_PREFERENCE = "key_save_passwords_preference"

const val KEY_BROWSER_DESKTOP_MODE_PREFERENCE = "key_browser_desktop_mode_preference"

const val KEY_ONLY_WIFI_PREFERENCE = "key_only_wifi_preference"

const val KEY_SYNC_GALLERY_PREFERENCE = "key_sync_gallery_preference"

const val KEY_SAVE_PATH_PREFERENCE = "key_save_path_preference"

const val KEY_IN_APP_REVIEW_STATE = "key_in_app_review_state"

const val KEY_PRIVATE_FOLDER_PIN = "key_private_folder_pin"

const val KEY_MAIL_PRIVATE_FOLDER_PIN = "key_mail_private_folder_pin"
