/*
 * Turns a filter catalogue model into a ready GPUImage filter object, choosing the filter class by
 * the model's type. Models that name a LUT, a curve or texture images have those read while the
 * filter is built, through open and loadBitmap. Those two helpers choose between the app's assets
 * and a file path according to the model's origin. createFilter runs create inside an Observable
 * and turns any exception into an error Resource, so subscribers get a success or an error item
 * rather than a thrown exception.
 */
package com.elvalia.imagefilterlib.filterpreview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elvalia.filterdatalib.japper.model.*
import com.elvalia.imagefilterlib.util.extensions.loadBitmap
import com.elvalia.japperlib.data.Resource
import io.reactivex.Observable
import jp.co.cyberagent.android.gpuimage.filter.*
import jp.co.cyberagent.android.gpuimage.myfilter.*
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

/**
 * Builds the GPUImage filter of a catalogue model. The files a model names (LUT, curve, textures)
 * are read from assets when the model came with the app, else from the file its loader downloaded.
 * The slider value is set afterwards through FilterEffectRegistry.
 */
class FilterCreator(private val appContext: Context) {

    /**
     * fromCallable runs create only on subscription, on whatever scheduler the caller chooses;
     * onErrorReturn gives the error Resource null data and the thrown cause.
     */
    fun createFilter(model: BaseFilterModel): Observable<Resource<GPUImageFilter>> {
        return Observable.fromCallable { Resource.success(create(model)) }
            .onErrorReturn { Resource.error(null, it) }
    }

    /**
     * Called directly, create throws instead, for example when assets.open cannot find a named
     * asset. Several models share one filter class, such as PixellationFilterModel and
     * BillboardFilterModel, so the built filter alone cannot tell them apart. Any model not listed
     * gets a plain GPUImageFilter, which passes the image through.
     */
    fun create(model: BaseFilterModel): GPUImageFilter {
        return when (model) {
            is BrightnessFilterModel -> GPUImageBrightnessFilter()
            is ContrastFilterModel -> GPUImageContrastFilter()
            is ExposureFilterModel -> GPUImageExposureFilter()
            is SaturationFilterModel -> GPUImageSaturationFilter()
            is SharpenFilterModel -> GPUImageSharpenFilter()
            is HueFilterModel -> GPUImageHueFilter()
            is WhiteBalanceFilterModel -> GPUImageWhiteBalanceFilter()
            is HighlightFilterModel -> GPUImageHighlightShadowFilter()
            is ShadowFilterModel -> GPUImageGammaFilter()
            is VignetteFilterModel -> GPUImageVignetteFilter()
            is ColorTintFilterModel -> GPUImageMonochromeFilter()
            is LookUpFilterModel -> GPUImageLookupFilter().apply {
                // For a downloaded model, a null file path or an undecodable file leaves the LUT
                // bitmap null.
                bitmap = loadBitmap(model.origin, model.filterLutPath, model.filterLutFilePath)
            }
            is ToneCurveFilterModel -> GPUImageToneCurveFilter().apply {
                // When open returns null, no curve file is applied; use closes the stream after
                // reading, also when reading fails.
                open(model.origin, model.filterCurvePath, model.filterCurveFilePath)
                    ?.use { setFromCurveFileInputStream(it) }
            }
            is MultiplyFilterModel -> GPUImageMultiplyBlendFilter().apply {
                bitmap = loadBitmap(model.origin, model.filterMultiplyPath, model.filterMultiplyFilePath)
            }
            is ScreenFilterModel -> GPUImageScreenBlendFilter().apply {
                bitmap = loadBitmap(model.origin, model.filterScreenPath, model.filterScreenFilePath)
            }
            is ThreeInputFilterModel -> GPUImageFilterGroup(
                listOf(
                    blendFilter(model.backInputBlendMode).apply {
                        // The group runs its filters in list order, so the back texture is blended
                        // in first and the front texture is blended over that result.
                        bitmap = loadBitmap(model.origin, model.backInputPath, model.backInputFilePath)
                    },
                    blendFilter(model.frontInputBlendMode).apply {
                        bitmap = loadBitmap(model.origin, model.frontInputPath, model.frontInputFilePath)
                    }
                )
            )
            is SepiaToneFilterModel -> GPUImageSepiaToneFilter()
            is RelievoFilterModel -> GPUImageEmbossFilter()
            is PixellationFilterModel, is BillboardFilterModel -> GPUImagePixelationFilter()
            is PosterizeFilterModel -> GPUImagePosterizeFilter()
            is HalfToneFilterModel, is MoneyFilterModel -> GPUImageHalftoneFilter()
            is CrossHatchFilterModel -> GPUImageCrosshatchFilter()
            is SwirlFilterModel -> GPUImageSwirlFilter()
            is BulgeFilterModel -> GPUImageBulgeDistortionFilter()
            is ZoomBlurFilterModel, is RainFilterModel -> GPUImageZoomBlurFilter()
            is SobelEdgeFilterModel -> GPUImageSobelEdgeDetectionFilter()
            is ToonFilterModel -> GPUImageToonFilter()
            is LuminanceFilterModel -> GPUImageLuminanceThresholdFilter()
            is SketchOneFilterModel -> GPUImageSobelThresholdFilter()
            is SketchTwoFilterModel -> GPUImageSmoothToonFilter()
            is SketchThreeFilterModel -> GPUImageThresholdEdgeDetectionFilter()
            is GrayScaleFilterModel -> GPUImageGrayscaleFilter()
            is NegativeFilterModel -> GPUImageColorInvertFilter()
            is CGAColorsFilterModel -> GPUImageCGAColorspaceFilter()
            is RadialFilterModel -> GPUImageGlassSphereFilter()
            is BlowoutFilterModel -> GPUImageHazeFilter()
            is ChromaBWFilterModel -> GPUImageSolarizeFilter()
            is OrangeFilterModel -> GPUImageVibranceFilter()
            is RedPaperFilterModel -> GPUImageRGBFilter()
            is EstheticFilterModel -> GPUImageOpacityFilter()
            is GradientFilterModel -> GPUImageSphereRefractionFilter()
            is TriangleFilterModel -> MosaicTriangleFilter()
            is AberrationFilterModel, is ChromaTwoFilterModel, is BadTvThreeFilterModel -> ChromaticAberrationFilter()
            is BrokenGlassFilterModel -> BrokenFrameFilter()
            is GlitchFilterOneModel, is BadTvTwoFilterModel -> GlitchFilter()
            is GlitchFilterTwoModel, is BadTvOneFilterModel -> RandomWaveFilter()
            is GlitchFilterThreeModel -> BoxEdgeFilter()
            is HorizontalFilterModel, is VerticalFilterModel -> WipeFilter()
            is MonitorFilterModel, is ScanLineFilterModel -> GPUImageFilterGroup(
                listOf(FirstPassFilter(MONITOR_SHADER), SecondPassFilter(MONITOR_SHADER))
            )
            else -> GPUImageFilter()
        }
    }

    /** The catalogue may leave the blend mode out; Gson then leaves it null, which means normal. */
    private fun blendFilter(blendMode: FilterModelBlendMode?): GPUImageTwoInputFilter {
        // The when covers every constant and null without an else, so a new blend mode constant
        // fails to compile until it gets a branch here.
        return when (blendMode) {
            FilterModelBlendMode.NORMAL, null -> GPUImageNormalBlendFilter()
            FilterModelBlendMode.MULTIPLY -> GPUImageMultiplyBlendFilter()
            FilterModelBlendMode.OVERLAY -> GPUImageOverlayBlendFilter()
            FilterModelBlendMode.SCREEN -> GPUImageScreenBlendFilter()
        }
    }

    /**
     * The two origins fail differently: a missing asset throws from assets.open, while a missing
     * downloaded file yields null.
     */
    private fun open(origin: Origin, assetPath: String, filePath: String?): InputStream? {
        return if (origin == Origin.ASSET) {
            appContext.assets.open(assetPath)
        } else {
            // Null when the path is null or the file does not exist; the caller must close the
            // returned stream.
            filePath?.let { File(it) }?.takeIf { it.exists() }?.let { FileInputStream(it) }
        }
    }

    private fun loadBitmap(origin: Origin, assetPath: String, filePath: String?): Bitmap? {
        return if (origin == Origin.ASSET) {
            appContext.assets.loadBitmap(assetPath)
        } else {
            // decodeFile gives null for a missing or undecodable file instead of throwing.
            filePath?.let { BitmapFactory.decodeFile(it) }
        }
    }

    /**
     * In mode 1, rows where floor(y) is even are scaled by 0.6 and odd rows keep full brightness.
     * In mode 2, a green of 0.9 becomes 1.08 and is capped at 1.0, while red and blue drop to 70
     * percent. Both passes share this one source.
     */
    companion object {
        /** Two passes of a monitor look: mode 1 darkens every other row, mode 2 tints green. */
        private const val MONITOR_SHADER = "precision mediump float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform int mode;\n" +
                "void main() {\n" +
                "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    if (mode == 1) {\n" +
                "        color.rgb *= mod(floor(gl_FragCoord.y), 2.0) < 1.0 ? 0.6 : 1.0;\n" +
                "    } else if (mode == 2) {\n" +
                "        color.rgb = vec3(color.r * 0.7, min(color.g * 1.2, 1.0), color.b * 0.7);\n" +
                "    }\n" +
                "    gl_FragColor = color;\n" +
                "}"
    }
}
