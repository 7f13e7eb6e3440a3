/*
 * Supplies the bundled music as AudioData. It makes sure the asset music folder has been copied to
 * local files, then reads metadata from each copied file. fetchAudio reuses an existing copy only
 * when it holds as many files as the asset folder, and copies the folder again otherwise.
 */
package com.elvalia.videoeditor.lib.arch.data.audio.local

import android.content.Context
import com.elvalia.videoeditor.lib.arch.data.audio.AudioDataProvider
import com.elvalia.videoeditor.lib.arch.data.audio.metadata.AndroidAudioMetaMetaDataProvider
import com.elvalia.videoeditor.lib.arch.util.bugnotifier.BugReporter
import com.elvalia.videoeditor.lib.arch.util.file.AssetFolderCopier
import io.reactivex.Single

class LocalAssetsAudioProvider(val context: Context) : AudioDataProvider {

  companion object {
    const val ASSET_FOLDER_MUSIC = "musicassets"
  }

  private val assetFileManager: AssetFolderCopier = AssetFolderCopier(context.applicationContext)
  private val androidAudioMetaDataProvider: AndroidAudioMetaMetaDataProvider =
    AndroidAudioMetaMetaDataProvider()

  override fun fetchAudio(): Single<List<AudioData>> {
    return Single.just(assetFileManager.getFolder(ASSET_FOLDER_MUSIC))
      .flatMap {
        // A count mismatch triggers a fresh copy before listing, e.g. 10 assets but 7 files after
        // an interrupted copy.
        if (it.exists() && checkAssetAndFileCountEquals(ASSET_FOLDER_MUSIC)) {
          Single.just(it)
        } else {
          assetFileManager.copyAssetFolder(ASSET_FOLDER_MUSIC)
        }
      }
      .map {
        it.listFiles()
      }
      .map {
        val musicList = mutableListOf<AudioData>()
        for (f in it) {
          try {
            // A file whose metadata yields null is left out of the list.
            val musicAudioData = androidAudioMetaDataProvider.fetchAudioData(f.absolutePath)
            if (musicAudioData != null) {
              musicList.add(musicAudioData)
            }
          } catch (e: Exception) {
              // A file that throws is reported and skipped, so one bad file does not fail the
              // whole list.
              BugReporter.reportError(e)
          }
        }
        return@map musicList
      }
  }

  private fun checkAssetAndFileCountEquals(folder: String): Boolean {
    return assetFileManager.countAssets(folder) == assetFileManager.countFiles(
      folder
    )
  }
}
