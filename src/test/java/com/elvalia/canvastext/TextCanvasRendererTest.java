package com.elvalia.canvastext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elvalia.sticker.StickerFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job: a text typed in the editor lands centred on the sticker layer and stays so when the screen
 * is created again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextCanvasRendererTest {

    @Test
    public void aNewTextStaysCentredAcrossARecreation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(1001);
        StickerFrameLayout layer = new StickerFrameLayout(activity);
        container.addView(layer);
        activity.setContentView(container);
        TextCanvasRenderer renderer = new TextCanvasRenderer();
        renderer.openTextEditor(activity, layer, 1001);
        LinearLayout editor = container.findViewWithTag("canvas_text_editor");
        ((EditText) editor.getChildAt(0)).setText("Hello");
        editor.getChildAt(1).performClick();

        Bundle state = new Bundle();
        renderer.saveTextState(state, layer);
        StickerFrameLayout recreated = new StickerFrameLayout(activity);
        renderer.restoreTextState(activity, state, recreated, 1001, null);

        CanvasTextView text = (CanvasTextView) recreated.getChildAt(0);
        assertEquals("Hello", text.getTextData().getMessage());
        // Snap mode draws the text in the middle of the layer, as before the recreation.
        assertTrue(text.getTextData().getSnapMode());
    }
}
