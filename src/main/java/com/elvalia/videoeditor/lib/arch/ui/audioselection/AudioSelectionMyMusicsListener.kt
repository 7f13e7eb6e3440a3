/*
 * Refresh hook the audio dialog calls on opted-in pages at each tab change.
 */
package com.elvalia.videoeditor.lib.arch.ui.audioselection

interface AudioSelectionMyMusicsListener {

    fun refresh()
}
