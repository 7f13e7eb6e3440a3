/*
 * Sealed set of changes to the video surface's look: aspect ratio, alignment, curve filter, blur,
 * color, bitmap pattern and pattern intensity, each carrying its single new value.
 */
package com.elvalia.videoeditor.lib.arch.data.statemanager.event

import android.graphics.Bitmap

import com.elvalia.videoeditor.lib.arch.data.statemanager.model.AspectRatio
import com.elvalia.videoeditor.lib.arch.ui.main.views.videoalignmentview.VideoAlignment
import com.elvalia.videoeditor.lib.arch.util.curve.CurveItem

sealed class SurfaceModifyEvent {
    class AspectRatioChanged(val aspectRatio: AspectRatio) : SurfaceModifyEvent()
    class AlignmentChanged(val videoAlignment: VideoAlignment) : SurfaceModifyEvent()
    /**
     * The payload is a CurveItem even though the property is named filterPatternItem.
     */
    class FilterChanged(val filterPatternItem: CurveItem) : SurfaceModifyEvent()
    /**
     * The event passes the raw Int along as given, with no range check here.
     */
    class BlurLevelChanged(val blurLevel: Int) : SurfaceModifyEvent()
    class ColorChanged(val color: Int) : SurfaceModifyEvent()
    /**
     * Holds a reference to the given Bitmap rather than a copy.
     */
    class PatternChanged(val bitmapPattern: Bitmap) : SurfaceModifyEvent()

    class PatternIntensityChanged(val patternIntensity: Int) : SurfaceModifyEvent()
}
