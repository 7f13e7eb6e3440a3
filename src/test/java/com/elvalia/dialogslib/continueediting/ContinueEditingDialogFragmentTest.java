/*
 * Shows the continue-editing sheet with CROP and MIRROR as its actions and a listener that records
 * each callback as a string in events, then checks what a click recorded. DialogHost gives each
 * test a fresh themed activity and idles the main looper after showing and clicking, so the views
 * exist and callbacks have run before the assertions.
 */
package com.elvalia.dialogslib.continueediting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.dialogslib.DialogHost;
import com.elvalia.dialogslib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job: the continue-editing sheet reports save, continue or the edit action picked from its list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContinueEditingDialogFragmentTest {

    /**
     * JUnit builds a new test instance for each test method, so each test starts with an empty
     * list.
     */
    private final List<String> events = new ArrayList<>();

    private ContinueEditingDialogFragment show(AppCompatActivity activity) {
        ContinueEditingDialogFragment dialog =
                ContinueEditingDialogFragment.Companion.newInstance(List.of(EditAction.CROP, EditAction.MIRROR));
        dialog.setListener(new ContinueEditingListener() {
            @Override
            public void onSave() {
                events.add("save");
            }

            @Override
            public void onEditAction(EditAction editAction) {
                events.add("edit " + editAction);
            }

            @Override
            public void onContinue() {
                events.add("continue");
            }
        });
        // The listener is set before showing, so callbacks from the first click are already
        // recorded.
        return DialogHost.show(activity, dialog);
    }

    @Test
    public void listsTheActionsEndlesslyAndReportsThePickedOne() {
        AppCompatActivity activity = DialogHost.start();
        ContinueEditingDialogFragment dialog = show(activity);

        RecyclerView list = dialog.requireView().findViewById(R.id.recyclerViewActions);
        // Only two actions are given, yet the adapter reports 1000 rows, so the rows repeat the
        // actions in turn.
        assertEquals(1000, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        View second = list.getLayoutManager().findViewByPosition(1);
        View third = list.getLayoutManager().findViewByPosition(2);
        assertEquals(List.of(activity.getString(R.string.square_lib_footer_crop)), DialogHost.texts(first));
        assertEquals(List.of(activity.getString(R.string.save_image_lib_footer_mirror)), DialogHost.texts(second));
        // Row 2 shows the same texts as row 0, the CROP label, proving the list starts over after
        // MIRROR.
        assertEquals("the list starts over", DialogHost.texts(first), DialogHost.texts(third));

        // Clicking the second row must record exactly one event, the MIRROR action, and remove the
        // sheet.
        second.performClick();
        DialogHost.idle();

        assertEquals(List.of("edit MIRROR"), events);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void reportsSave() {
        ContinueEditingDialogFragment dialog = show(DialogHost.start());
        DialogHost.click(dialog, R.id.layoutSaveToGallery);
        assertEquals(List.of("save"), events);
    }

    @Test
    public void reportsContinue() {
        ContinueEditingDialogFragment dialog = show(DialogHost.start());
        // Confirms the sheet is up first, so the later continue event comes from a click on a
        // shown dialog.
        assertTrue(DialogHost.isShowing(dialog));
        DialogHost.click(dialog, R.id.layoutContinueEditing);
        assertEquals(List.of("continue"), events);
    }
}
