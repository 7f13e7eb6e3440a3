/*
 * Base type for timeline media with a trimmed start and end.
 */
package com.elvalia.videoeditor.lib.arch.data

abstract class MediaItem {
  abstract var startDuration: Long
  abstract var endDuration: Long
  var offsetDuration: Long = 0L

  /**
   * Derived on every read, e.g. start 2000 and end 5000 give 3000.
   */
  val duration: Long get() {
    return endDuration - startDuration
  }
}
