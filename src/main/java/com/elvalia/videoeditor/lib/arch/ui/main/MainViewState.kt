/*
 * Immutable snapshot of the main screen that its views read through getters. It turns the mode,
 * the open panel, the play flag and the pro flag into View visibility constants and pixel sizes.
 * The factories fix the panel for each mode, and audio edit always pairs with the sound editor
 * key. withPlaying and withPaused copy the state, changing only the play flag. Sizes come from
 * ScreenUtils and dimension resources, so the banner bucket and the card limits follow the current
 * screen.
 */
package com.elvalia.videoeditor.lib.arch.ui.main

import android.content.Context
import android.view.View

import com.elvalia.videoeditor.lib.R
import net.elvalia.stickerkeyboardlib.util.screen.ScreenUtils

data class MainViewState(

    val mainActionState: MainActionState = MainActionState.STATE_MAIN,
    val viewKey: ViewKey = ViewKey.KEY_VIEW_MAIN_CONTROLLER,
    val isPlaying: Boolean = false,
    val isPro: Boolean = false
) {

    companion object {
        fun audioEditState(isPlaying: Boolean, isPro: Boolean): MainViewState {
            return MainViewState(
                MainActionState.STATE_AUDIO_EDIT, ViewKey.KEY_VIEW_SOUND_EDITOR, isPlaying, isPro
            )
        }

        fun mainState(isPlaying: Boolean, isPro: Boolean): MainViewState {
            return MainViewState(
                MainActionState.STATE_MAIN,
                ViewKey.KEY_VIEW_MAIN_CONTROLLER,
                isPlaying,
                isPro
            )
        }

        fun viewFlipperState(isPlaying: Boolean, viewKey: ViewKey, isPro: Boolean): MainViewState {
            return MainViewState(MainActionState.STATE_VIEW_FLIPPER, viewKey, isPlaying, isPro)
        }
    }

    fun withPlaying(): MainViewState {
        return MainViewState(mainActionState, viewKey, true, isPro)
    }

    fun withPaused(): MainViewState {
        return MainViewState(mainActionState, viewKey, false, isPro)
    }

    fun getNoPosition(): Int {
        return -1
    }

    fun getMainVisibility(): Int {
        return if (MainActionState.STATE_MAIN == mainActionState) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun getFlipperVisibility(): Int {
        // The flipper row shows in main and flipper modes and hides only during audio edit.
        return if (mainActionState == MainActionState.STATE_MAIN || mainActionState == MainActionState.STATE_VIEW_FLIPPER) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun getTextStickerVisibility(): Int {
        // Hidden only while the sticker or text panel is open, and visible in every other mode and
        // panel.
        return if (mainActionState == MainActionState.STATE_VIEW_FLIPPER && (viewKey == ViewKey.KEY_VIEW_VIDEO_STICKER || viewKey == ViewKey.KEY_VIEW_VIDEO_TEXT)) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    fun getAudioEditVisibility(): Int {
        return if (MainActionState.STATE_AUDIO_EDIT == mainActionState) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun getProVisibility(): Int {
        return if (!isPro) View.VISIBLE else View.GONE
    }

    fun getAdVisibility(): Int {
        return if (!isPro) View.VISIBLE else View.GONE
    }

    fun getPlayingVisibility(): Int {
        // INVISIBLE rather than GONE keeps the view's space while playing, so the layout does not
        // shift when playback toggles.
        return if (isPlaying) View.INVISIBLE else View.VISIBLE
    }

    // Chooses the banner height bucket from the current screen height.
    fun getBannerHeight(context: Context): Int {
        val screenHeight = ScreenUtils.getScreenHeight()

        val sizeBannerMinScreenHeight =
            context.resources.getDimensionPixelSize(R.dimen.sizeBannerMinScreenHeight)

        val sizeBannerNormalScreenHeight =
            context.resources.getDimensionPixelSize(R.dimen.sizeBannerNormalScreenHeight)

        // If the min bucket were 600 px and the normal one 900 px, a height of 600 picks the small
        // banner, 601 to 900 the normal one, and 901 or more the big one.
        return when {
            screenHeight <= sizeBannerMinScreenHeight -> context.resources.getDimensionPixelSize(R.dimen.bannerSmallHeight)
            screenHeight in sizeBannerMinScreenHeight + 1..sizeBannerNormalScreenHeight -> context.resources.getDimensionPixelSize(
                R.dimen.bannerNormalHeight
            )
            else -> context.resources.getDimensionPixelSize(R.dimen.bannerBigHeight)
        }
    }

    // The aspect-ratio card and its title show while the aspect-ratio panel is open.
    fun getAspectRatioVisibility(): Int {
        return if (mainActionState == MainActionState.STATE_VIEW_FLIPPER && viewKey == ViewKey.KEY_VIEW_VIDEO_ASPECT) View.VISIBLE else View.GONE
    }

    // The card is at most as wide as the screen and as high as the room above the banner.
    fun getMaxAspectSize(): Int {
        // Only the width limit lives here; getSpaceHeight computes the height limit.
        return ScreenUtils.getScreenWidth()
    }

    fun getSpaceHeight(context: Context): Int {
        // Example: a 1080 by 1920 screen with a 150 px banner gives min(1080, 1770) = 1080. The
        // banner height is subtracted even when pro users have the banner hidden.
        return minOf(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() - getBannerHeight(context))
    }

    fun getBannerVisibility(): Int {
        // The banner follows the ad rule: it shows only for users without pro.
        return getAdVisibility()
    }

    // The clip timeline hides while an audio track is edited.
    fun getVideoTimelineVisibility(): Int {
        return if (MainActionState.STATE_AUDIO_EDIT == mainActionState) View.GONE else View.VISIBLE
    }
}
