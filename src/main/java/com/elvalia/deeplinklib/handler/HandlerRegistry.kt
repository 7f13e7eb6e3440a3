/*
 * Holds one instance of each handler class and, for each parsed link, picks the first handler
 * whose accepts returns true. The list is filled once in init and is not modified afterwards.
 */
package com.elvalia.deeplinklib.handler

import com.elvalia.deeplinklib.model.DeepLinkObject

class HandlerRegistry() {
    private val handlers: ArrayList<DeepLinkHandler> = ArrayList()

    /**
     * Order matters because findHandler stops at the first accepting handler, so an earlier
     * handler wins any overlap.
     */
    init {
        handlers.add(SegmentationHandler())
        handlers.add(CollageHandler())
        handlers.add(DripHandler())
        handlers.add(EditHandler())
        handlers.add(LightFxHandler())
        handlers.add(MirrorHandler())
        handlers.add(PortraitHandler())
        handlers.add(ShapeHandler())
        handlers.add(SketchHandler())
        handlers.add(StickerHandler())
        handlers.add(ContrastHandler())
        handlers.add(CropHandler())
        handlers.add(DoubleExposureHandler())
        handlers.add(MagicHandler())
        handlers.add(PipHandler())
        handlers.add(ScrapBookHandler())
        handlers.add(SquareHandler())
        handlers.add(TextHandler())
        handlers.add(FilterHandler())
        handlers.add(FitHandler())
        handlers.add(TransformHandler())
        handlers.add(PopArtHandler())
        handlers.add(PosterHandler())
        handlers.add(DuotoneHandler())
    }

    fun findHandler(deepLinkObject: DeepLinkObject): DeepLinkHandler? {
        // Returns null when no handler accepts, which DeepLinkResolver turns into an undefined
        // result.
        return handlers.find { it.accepts(deepLinkObject) }
    }
}
