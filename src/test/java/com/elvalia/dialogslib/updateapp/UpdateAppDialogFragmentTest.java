/*
 * Checks the update bottom sheet under Robolectric. Each test builds an UpdateAppDialogFragment
 * from a config for one update type and attaches a listener that records button presses in a
 * shared list. It then shows the sheet through DialogHost on a started activity. The tests compare
 * the view's texts in order, click the bound layouts and drain the main looper so the click's
 * effects run. Finally they check the recorded presses and whether the sheet is still added.
 */
package com.elvalia.dialogslib.updateapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.elvalia.dialogslib.DialogHost;
import com.elvalia.dialogslib.R;
import com.elvalia.dialogslib.binding.AbstractUpdateAppBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job: the update sheet shows its config by update type and reports update / later. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateAppDialogFragmentTest {

    /**
     * Filled only by the listener set in show. JUnit creates a new instance for each test, so
     * every test starts with an empty list.
     */
    private final List<String> pressed = new ArrayList<>();

    private UpdateAppDialogFragment show(AppCompatActivity activity, UpdateType type) {
        UpdateAppDialogFragment dialog = UpdateAppDialogFragment.Companion.newInstance(new UpdateAppDialogConfig(
                type, android.R.drawable.sym_def_app_icon, android.R.string.untitled, android.R.string.dialog_alert_title));
        dialog.setListener(new UpdateAppListener() {
            @Override
            public void onUpdateClick() {
                pressed.add("update");
            }

            @Override
            public void onLaterClick() {
                pressed.add("later");
            }
        });
        return DialogHost.show(activity, dialog);
    }

    @Test
    public void niceToUpdateOffersLater() {
        AppCompatActivity activity = DialogHost.start();
        UpdateAppDialogFragment dialog = show(activity, UpdateType.NICE_TO_UPDATE);

        // Expected texts in the order DialogHost.texts reports them: the config's title, the
        // nice-to-update status line, the config's message, then the update and later buttons.
        assertEquals(List.of(activity.getString(android.R.string.untitled), activity.getString(R.string.update_available),
                activity.getString(android.R.string.dialog_alert_title), activity.getString(R.string.update_app),
                activity.getString(R.string.update_app_later)), DialogHost.texts(dialog.requireView()));

        AbstractUpdateAppBinding binding = DataBindingUtil.getBinding(dialog.requireView());
        binding.bottomLayout.performClick();
        // Drains pending main-thread work so the dismissal the click triggers has taken effect
        // before isAdded is checked.
        DialogHost.idle();

        assertEquals(List.of("later"), pressed);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void requiredUpdateOffersOnlyTheUpdate() {
        AppCompatActivity activity = DialogHost.start();
        UpdateAppDialogFragment dialog = show(activity, UpdateType.FORCE_TO_UPDATE);

        List<String> texts = DialogHost.texts(dialog.requireView());
        // Index 1 is the status line, which reads update_available in the nice-to-update test. A
        // forced update shows update_required there and has no later button.
        assertEquals(activity.getString(R.string.update_required), texts.get(1));
        assertFalse(texts.contains(activity.getString(R.string.update_app_later)));

        AbstractUpdateAppBinding binding = DataBindingUtil.getBinding(dialog.requireView());
        binding.topLayout.performClick();
        DialogHost.idle();
        assertEquals(List.of("update"), pressed);
    }
}
