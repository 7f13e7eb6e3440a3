/*
 * The three update cases. Their order matters because the dialog config parcels them by ordinal.
 */
package com.elvalia.dialogslib.updateapp

enum class UpdateType {
  INSTALL_NEW,
  FORCE_TO_UPDATE,
  NICE_TO_UPDATE
}
