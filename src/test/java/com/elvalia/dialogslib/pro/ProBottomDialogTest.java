/*
 * Shows the pro sheet with a config holding a name, two feature lines and two button texts, and
 * checks that the visible texts come out in that order. The first button reports and closes the
 * sheet; the second reports. A sheet created with the no-argument constructor, and so without a
 * config, closes as soon as it is shown.
 */
package com.elvalia.dialogslib.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.elvalia.dialogslib.DialogHost;
import com.elvalia.dialogslib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job: the pro sheet shows its config (name, features, button texts) and reports its buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProBottomDialogTest {

    private final List<String> pressed = new ArrayList<>();

    private ProBottomDialog show(AppCompatActivity activity) {
        // The config fields appear in the layout in constructor order, with the features in list
        // order between the name and the buttons; the text list below depends on this.
        ProBottomDialog dialog = ProBottomDialog.Companion.newInstance(
                new ProDialogConfig("Video Editor Pro", List.of("No ads", "1080p export"), "Go pro", "Not now"));
        dialog.setListener(new ProBottomDialogListener() {
            @Override
            public void onFirstButtonClicked() {
                pressed.add("first");
            }

            @Override
            public void onSecondButtonClicked() {
                pressed.add("second");
            }
        });
        return DialogHost.show(activity, dialog);
    }

    @Test
    public void showsTheConfigAndReportsTheFirstButton() {
        ProBottomDialog dialog = show(DialogHost.start());

        assertEquals(List.of("Video Editor Pro", "No ads", "1080p export", "Go pro", "Not now"),
                DialogHost.texts(dialog.requireView()));

        // The click helper idles the looper, so the dismissal has finished before isAdded is read.
        DialogHost.click(dialog, R.id.layoutPrimaryButton);
        assertEquals(List.of("first"), pressed);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void reportsTheSecondButton() {
        ProBottomDialog dialog = show(DialogHost.start());
        DialogHost.click(dialog, R.id.layoutSecondaryButton);
        assertEquals(List.of("second"), pressed);
    }

    @Test
    public void closesAtOnceWithoutAConfig() {
        // No config is given here, so after show and idle the fragment must already be gone.
        ProBottomDialog dialog = DialogHost.show(DialogHost.start(), new ProBottomDialog());
        assertFalse(dialog.isAdded());
    }
}
