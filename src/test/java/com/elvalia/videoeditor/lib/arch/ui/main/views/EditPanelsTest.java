/*
 * Builds the editor's bottom panels straight from a themed context, with no activity, and checks
 * what they report. Listener interfaces are implemented by a proxy that appends each call to a
 * list as text, so an assertion compares the whole call log; the adapter test uses a data observer
 * the same way. The panels covered are the edit timeline's clip buttons and adapter, the trim
 * TimelineView, and the speed and blur panels' cancel and apply buttons.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.videoeditor.lib.MainPanelsTest;
import com.elvalia.videoeditor.lib.R;
import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource;
import com.elvalia.videoeditor.lib.arch.ui.main.views.edittimeline.EditTimelineAdapter;
import com.elvalia.videoeditor.lib.arch.ui.main.views.edittimeline.EditTimelineItemViewState;
import com.elvalia.videoeditor.lib.arch.ui.main.views.edittimeline.EditTimelineView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videoblurview.VideoBlurView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videospeedview.VideoSpeedView;
import com.elvalia.videoeditor.lib.view.TimelineView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The editor's bottom panels on their own: what their buttons report to the editor. */
@RunWith(RobolectricTestRunner.class)
public class EditPanelsTest {

    /**
     * Wraps the application in an AppCompat theme, which AppCompat widgets need when they are
     * inflated.
     */
    private static Context themed() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_NoActionBar);
    }

    /** A listener of type that records every call as "name arg arg...". */
    private static <T> T recorder(Class<T> type, List<String> calls) {
        // Every method call on the proxy, including Object methods such as toString, goes to the
        // handler, which returns null. A method with a primitive return type would then throw, so
        // this suits listeners whose methods return void or an object.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            StringBuilder call = new StringBuilder(method.getName());
            // A method called with no arguments passes args as null.
            for (Object arg : args == null ? new Object[0] : args) call.append(' ').append(arg);
            calls.add(call.toString());
            return null;
        }));
    }

    @Test
    public void theClipButtonsOfTheEditTimelineWaitForASelectedClip() {
        EditTimelineView timeline = new EditTimelineView(themed());
        List<String> calls = new ArrayList<>();
        timeline.setEditTimelineListener(recorder(EditTimelineView.EditTimelineListener.class, calls));

        timeline.findViewById(R.id.layoutEditTimelineCrop).performClick();
        timeline.findViewById(R.id.layoutEditTimelineDelete).performClick();
        timeline.findViewById(R.id.layoutEditTimelineFlip).performClick();
        // A new timeline has no selected clip, so none of the three clicks reaches the listener.
        // The log is the failure message and names any call that did.
        assertTrue(calls.toString(), calls.isEmpty());
    }

    @Test
    public void aClipAddedToTheEditTimelineIsInsertedAsANewRow() {
        EditTimelineAdapter adapter = new EditTimelineAdapter();
        List<String> calls = new ArrayList<>();
        // Records insertions and range changes, so any change notice sent alongside the insertion
        // would show in the log.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                calls.add("inserted " + positionStart + " " + itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                calls.add("changed " + positionStart + " " + itemCount);
            }
        });
        adapter.addItem(0, new EditTimelineItemViewState(new VideoDataSource("/a.mp4", 4_000L, 0L, 4_000L, 1f, 1920f, 1080f, 0, 1f, true), null, false));
        // Adding at 0 to the empty adapter gives one insertion at position 0 and no change notice.
        assertEquals("[inserted 0 1]", calls.toString());
    }

    @Test
    public void theTrimTimelineDrawsAndReleasesAVideo() {
        TimelineView timeline = new TimelineView(themed());
        timeline.setVideoPath("/missing.mp4");
        timeline.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        timeline.layout(0, 0, 400, 200);
        // The path names no file. The test passes if measuring, laying out, drawing into a 400x200
        // bitmap and releasing throw nothing.
        timeline.draw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));
        timeline.releaseResources();
    }

    @Test
    public void cancelKeepsTheAppliedSpeedAndBlur() {
        VideoSpeedView speed = new VideoSpeedView(themed());
        List<String> calls = new ArrayList<>();
        speed.setVideoSpeedViewListener(recorder(VideoSpeedView.VideoSpeedViewListener.class, calls));
        speed.setSpeed(1.5f);
        MainPanelsTest.first(speed, SeekBar.class).setProgress(4);
        speed.findViewById(R.id.buttonCancel).performClick();
        // Cancel puts the bar back from 4 to 3, the position that matches the applied 1.5x speed.
        assertEquals(3, MainPanelsTest.first(speed, SeekBar.class).getProgress());
        // Whatever cancel reported is dropped so only apply's call is checked, and apply still
        // reports the 1.5 set before.
        calls.clear();
        speed.findViewById(R.id.buttonApply).performClick();
        assertEquals("[onSpeedApplied SpeedChangeEvent(speed=1.5)]", calls.toString());

        VideoBlurView blur = new VideoBlurView(themed());
        calls.clear();
        blur.setVideoBlurViewListener(recorder(VideoBlurView.OnBlurChangeListener.class, calls));
        blur.setBackgroundBlur(com.elvalia.videoeditor.lib.arch.data.statemanager.model.BackgroundType.BLUR, 3);
        MainPanelsTest.first(blur, SeekBar.class).setProgress(0);
        blur.findViewById(R.id.buttonCancel).performClick();
        calls.clear();
        blur.findViewById(R.id.buttonApply).performClick();
        // In the same way, blur level 3 survives a move to 0 and a cancel; the logged event text
        // is its toString.
        assertEquals("[onBlurApplied BlurChangedEvent(backgroundType=BLUR, blurLevel=3)]", calls.toString());
    }
}
