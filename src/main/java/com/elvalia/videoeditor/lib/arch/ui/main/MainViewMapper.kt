/*
 * Builds the view switcher for the main screen. The main controller is set as the default, one
 * binding view is registered per ViewKey, and the switcher is then reset to that default. Every
 * key except KEY_VIEW_SOUND_EDITOR, which MainViewState pairs with audio edit mode, gets a view
 * here.
 */
package com.elvalia.videoeditor.lib.arch.ui.main

import com.elvalia.videoeditor.lib.binding.MainViewBinding

class MainViewMapper {

    companion object {
        @JvmStatic
        fun createViewMap(binding: MainViewBinding): ViewSwitcher {
            return ViewSwitcher()
                .setDefaultView(ViewKey.KEY_VIEW_MAIN_CONTROLLER)
                .addView(ViewKey.KEY_VIEW_MAIN_CONTROLLER, binding.viewMainController)
                .addView(ViewKey.KEY_VIEW_EDIT_TIMELINE, binding.viewEditTimeline)
                .addView(ViewKey.KEY_VIEW_VIDEO_CROPPER, binding.videoCropView)
                .addView(ViewKey.KEY_VIEW_VIDEO_ALIGNMENT, binding.videoAlignmentView)
                .addView(ViewKey.KEY_VIEW_VIDEO_PATTERN, binding.videoPatternView)
                .addView(ViewKey.KEY_VIEW_VIDEO_STICKER, binding.videoStickerView)
                .addView(ViewKey.KEY_VIEW_VIDEO_TEXT, binding.videoTextView)
                .addView(ViewKey.KEY_VIEW_VIDEO_FILTER, binding.videoFilterView)
                .addView(ViewKey.KEY_VIEW_VIDEO_SPEED, binding.videoSpeedView)
                .addView(ViewKey.KEY_VIEW_VIDEO_BLUR, binding.videoBlurView)
                .addView(ViewKey.KEY_VIEW_VIDEO_ASPECT, binding.videoAspectRatioView)
                .addView(ViewKey.KEY_VIEW_VIDEO_VOLUME, binding.videoVolumeView)
                .resetToDefault()
        }
    }

}
