/*
 * Opens the editor with a picked video through MainActivityTest, presses its save button to show
 * SaveVideoOptionsDialog, and checks what each choice does. Each test reads the resulting quality
 * from the editor's MainViewModel and learns whether an export began from the next service the
 * application started. A 1080p pick by an unpaid user shows SubscriptionFragment instead. A typed
 * size goes through VideoQualityInputDialog, which stays open until the value is in range.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.saveoptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.elvalia.billinguilib.fragment.SubscriptionFragment;
import com.elvalia.videoeditor.lib.MainActivity;
import com.elvalia.videoeditor.lib.MainActivityTest;
import com.elvalia.videoeditor.lib.R;
import com.elvalia.videoeditor.lib.arch.data.statemanager.StateHolder;
import com.elvalia.videoeditor.lib.arch.service.SaveBackgroundService;
import com.elvalia.videoeditor.lib.arch.ui.main.MainViewModel;
import com.elvalia.videoeditor.lib.binding.MainViewBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/** The save options, from the editor's save button: the quality to export at, 1080p for pro users only, or a size typed in. */
@RunWith(RobolectricTestRunner.class)
public class SaveVideoOptionsDialogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity editor;

    @Before
    public void setUp() throws Exception {
        // The view-model factory is process-wide and keeps the first application that asked for it.
        java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class
                .getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // The paywall pulses its buttons without end: the platform steps that only while drawing.
        ShadowView.setUseRealViewAnimations(true);
        MainActivityTest opener = new MainActivityTest();
        opener.folder = folder;
        editor = opener.openPicked(opener.video());
        MainViewBinding main = DataBindingUtil.findBinding(editor.findViewById(R.id.containerSubscription));
        // Waits until the state holds the one clip and the main container has a child, so the save
        // button acts on a loaded editor.
        MainActivityTest.idleUntil(() -> StateHolder.getVideoParamList().size() == 1 && main.container.getChildCount() > 0);
    }

    @After
    public void tearDown() {
        // Real view animations are a process-wide switch, so they are turned off again for later
        // tests.
        ShadowView.setUseRealViewAnimations(false);
    }

    /**
     * Runs the main looper after the click so the dialog fragment is added before it is looked up;
     * returns null if none was.
     */
    private DialogFragment show() {
        MainViewBinding main = DataBindingUtil.findBinding(editor.findViewById(R.id.containerSubscription));
        main.subtitleText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return find(SaveVideoOptionsDialog.class);
    }

    /**
     * Returns the first fragment of the given type in the editor's fragment manager, or null.
     */
    private DialogFragment find(Class<? extends DialogFragment> type) {
        for (Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return (DialogFragment) fragment;
        }
        return null;
    }

    private static void click(DialogFragment dialog, int id) {
        dialog.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int quality() {
        return ViewModelProviders.of(editor).get(MainViewModel.class).getVideoQuality().getVideoQuality();
    }

    /** Whether the editor started the export. */
    private static boolean saved() {
        // The peek only tells whether any service was started. getNextStartedService then takes
        // that intent off the list, so a second call looks at the next start. The answer is true
        // only when the first start was SaveBackgroundService.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent()
                .getClassName().equals(SaveBackgroundService.class.getName());
    }

    @Test
    public void anUnpaidUserIsAskedToUpgradeFor1080pAndSavesAtAnotherQuality() {
        DialogFragment dialog = show();
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.imageViewProBadge).getVisibility());

        // With the badge shown, 1080p puts SubscriptionFragment into the subscription container,
        // closes the dialog, keeps the quality at 720 and starts no export.
        click(dialog, R.id.radioButton1080);
        assertTrue(editor.getSupportFragmentManager()
                .findFragmentById(R.id.containerSubscription) instanceof SubscriptionFragment);
        assertEquals(720, quality());
        assertFalse(dialog.isAdded());
        assertFalse(saved());

        dialog = show();
        click(dialog, R.id.radioButton480);
        // The customize button saves the picked 480p: the quality changes and the export service
        // starts.
        click(dialog, R.id.dialog_customize);
        assertEquals(480, quality());
        assertTrue(saved());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aCustomSizeIsCheckedAgainstTheUnpaidRangeThenSaved() {
        DialogFragment dialog = show();
        click(dialog, R.id.dialog_apply);
        DialogFragment input = find(VideoQualityInputDialog.class);
        // The input dialog's title is the first child of its root view and shows the range open to
        // an unpaid user.
        TextView title = (TextView) ((android.view.ViewGroup) input.requireView()).getChildAt(0);
        assertEquals("120P - 720P", title.getText().toString());

        // Typed keys: the field takes digits only, so "12O" (letter O) leaves 12, which is out of range.
        EditText field = input.requireView().findViewById(R.id.editTextVideoQuality);
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("12O".toCharArray())) {
            field.dispatchKeyEvent(key);
        }
        assertEquals("12", field.getText().toString());
        click(input, R.id.dialog_apply);
        // 12 is under the range, so the input dialog stays open and nothing is saved.
        assertTrue(input.isAdded());
        assertFalse(saved());

        field.setText("1080");
        click(input, R.id.dialog_apply);
        assertEquals("Quality must be in 120P - 720P", ShadowToast.getTextOfLatestToast());
        assertFalse(saved());

        // 501 is in range. The quality the editor keeps is 502, one above what was typed; the
        // export starts and both dialogs close.
        field.setText("501");
        click(input, R.id.dialog_apply);
        assertEquals(502, quality());
        assertTrue(saved());
        assertFalse(input.isAdded());
        assertFalse(dialog.isAdded());
    }
}
