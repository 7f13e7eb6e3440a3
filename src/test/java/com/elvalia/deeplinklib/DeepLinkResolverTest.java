/*
 * Checks the deep-link resolver against every DeepLinks constant and against a few hand-written
 * links. The first test maps each enum value to the result class its URI must produce, then loops
 * over DeepLinks.values(). A new constant with no map entry therefore fails, because expected.get
 * returns null while resolve returns a real class. The other tests cover reading the mirror id
 * query parameter and the two fallback paths: an unknown type under the known prefix, and a link
 * under another host.
 */
package com.elvalia.deeplinklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeepLinkResolverTest {

    /**
     * All tests in this class share one resolver from the companion's getInstance. resolve takes a
     * URI string and returns a DeepLinkResult subtype or null.
     */
    private final DeepLinkResolver resolver = DeepLinkResolver.Companion.getInstance();

    @Test
    public void eachLinkFormGivesItsTypedResult() {
        // Three constants share the segmentation result class, so only the tab inside the result
        // tells them apart; the check below does this for MOTION.
        Map<DeepLinks, Class<?>> expected = new HashMap<>();
        expected.put(DeepLinks.SPIRAL, DeepLinkResult.SegmentationDeepLinkData.class);
        expected.put(DeepLinks.BACKGROUND, DeepLinkResult.SegmentationDeepLinkData.class);
        expected.put(DeepLinks.MOTION, DeepLinkResult.SegmentationDeepLinkData.class);
        expected.put(DeepLinks.DRIP, DeepLinkResult.DripDeepLinkData.class);
        expected.put(DeepLinks.LIGHT_FX, DeepLinkResult.LightFxDeepLinkData.class);
        expected.put(DeepLinks.FILTER, DeepLinkResult.FilterDeepLinkData.class);
        expected.put(DeepLinks.PORTRAIT, DeepLinkResult.PortraitDeepLinkData.class);
        expected.put(DeepLinks.COLLAGE, DeepLinkResult.CollageDeepLinkData.class);
        expected.put(DeepLinks.EDIT, DeepLinkResult.EditDeepLinkData.class);
        expected.put(DeepLinks.SHAPE, DeepLinkResult.ShapeDeepLinkData.class);
        expected.put(DeepLinks.MIRROR, DeepLinkResult.MirrorDeepLinkData.class);
        expected.put(DeepLinks.SKETCH, DeepLinkResult.SketchDeepLinkData.class);
        expected.put(DeepLinks.STICKER, DeepLinkResult.StickerDeepLinkData.class);
        expected.put(DeepLinks.TEXT, DeepLinkResult.TextDeepLinkData.class);
        expected.put(DeepLinks.CROP, DeepLinkResult.CropDeepLinkData.class);
        expected.put(DeepLinks.CONTRAST, DeepLinkResult.ContrastDeepLinkData.class);
        expected.put(DeepLinks.MAGIC, DeepLinkResult.MagicDeepLinkData.class);
        expected.put(DeepLinks.PIP, DeepLinkResult.PIPDeepLinkData.class);
        expected.put(DeepLinks.DOUBLE_EXPOSURE, DeepLinkResult.DoubleExposureDeepLinkData.class);
        expected.put(DeepLinks.SCRAP_BOOK, DeepLinkResult.ScrapBookDeepLinkData.class);
        expected.put(DeepLinks.SQUARE, DeepLinkResult.SquareDeepLinkData.class);
        expected.put(DeepLinks.FIT, DeepLinkResult.FitDeepLinkData.class);
        expected.put(DeepLinks.TRANSFORM, DeepLinkResult.TransformDeepLinkData.class);
        expected.put(DeepLinks.POP_ART, DeepLinkResult.PopArtDeepLinkData.class);
        expected.put(DeepLinks.POSTER, DeepLinkResult.PosterDeepLinkData.class);
        expected.put(DeepLinks.DUOTONE, DeepLinkResult.DuotoneDeepLinkData.class);

        // link.name() is the assertion message, so a failure names the constant whose URI resolved
        // to the wrong class. A null from resolve would throw a NullPointerException on getClass
        // instead of failing the assertion.
        for (DeepLinks link : DeepLinks.values()) {
            assertEquals(link.name(), expected.get(link), resolver.resolve(link.getUri()).getClass());
        }
        // MOTION must resolve to segmentation data with the MOTION tab and hasMotion set.
        // Comparing against Boolean.TRUE means a null flag fails too.
        DeepLinkResult.SegmentationDeepLinkData motion =
                (DeepLinkResult.SegmentationDeepLinkData) resolver.resolve(DeepLinks.MOTION.getUri());
        assertEquals(DeepLinkSegmentationType.MOTION, motion.getTab());
        assertEquals(Boolean.TRUE, motion.getHasMotion());
    }

    @Test
    public void mirrorIdIsReadAsNumber() {
        // The value decodes to a leading space followed by 7, and the test expects 7. Surrounding
        // whitespace must therefore not stop the number from being read.
        DeepLinkResult.MirrorDeepLinkData numbered =
                (DeepLinkResult.MirrorDeepLinkData) resolver.resolve("https://deeplink.example/mirror?mirrorId=%207");
        assertEquals(Integer.valueOf(7), numbered.getMirrorId());
        // A value that is not a number still yields mirror data, with a null id rather than an
        // exception or an undefined result.
        DeepLinkResult.MirrorDeepLinkData named =
                (DeepLinkResult.MirrorDeepLinkData) resolver.resolve("https://deeplink.example/mirror?mirrorId=abc");
        assertNull(named.getMirrorId());
    }

    @Test
    public void unknownTypeIsUndefinedAndForeignPrefixIsNull() {
        // A known prefix with an unrecognised type gives UndefinedDeepLinkData, while a different
        // host gives null, so callers must handle both outcomes separately.
        assertTrue(resolver.resolve("https://deeplink.example/unknown?x=1") instanceof DeepLinkResult.UndefinedDeepLinkData);
        assertNull(resolver.resolve("https://other.example/edit"));
    }
}
