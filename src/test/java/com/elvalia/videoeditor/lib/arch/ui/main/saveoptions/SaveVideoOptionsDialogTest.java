package com.elvalia.videoeditor.lib.arch.ui.main.saveoptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.elvalia.videoeditor.lib.R;
import com.elvalia.videoeditor.lib.arch.ui.main.MainViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The save options: the quality to export at, 1080p for pro users only, or a size typed in. */
@RunWith(RobolectricTestRunner.class)
public class SaveVideoOptionsDialogTest {

    /** The editor's part as the dialog's host: it saves or opens the paywall when asked. */
    public static class Host extends FragmentActivity implements SaveVideoOptionsDialog.ActionListener {
        int saves;
        int upgrades;

        @Override
        public void onSaveRequested() {
            saves++;
        }

        @Override
        public void onUpgradeRequired() {
            upgrades++;
        }
    }

    private final Host host = Robolectric.setupActivity(Host.class);

    @Before
    public void setUp() throws ReflectiveOperationException {
        // The view-model factory is process-wide and keeps the first application that asked for it.
        java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class
                .getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
    }

    private DialogFragment show() {
        SaveVideoOptionsDialog dialog = SaveVideoOptionsDialog.newInstance();
        dialog.show(host.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void click(DialogFragment dialog, int id) {
        dialog.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int quality() {
        return ViewModelProviders.of(host).get(MainViewModel.class).getVideoQuality().getVideoQuality();
    }

    @Test
    public void anUnpaidUserIsAskedToUpgradeFor1080pAndSavesAtAnotherQuality() {
        DialogFragment dialog = show();
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.imageViewProBadge).getVisibility());

        click(dialog, R.id.radioButton1080);
        assertEquals(1, host.upgrades);
        assertEquals(720, quality());
        assertFalse(dialog.isAdded());

        dialog = show();
        click(dialog, R.id.radioButton480);
        click(dialog, R.id.dialog_customize);
        assertEquals(480, quality());
        assertEquals(1, host.saves);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aCustomSizeIsCheckedAgainstTheUnpaidRangeThenSaved() {
        DialogFragment dialog = show();
        click(dialog, R.id.dialog_apply);
        DialogFragment input = (DialogFragment) host.getSupportFragmentManager().getFragments().get(1);
        assertTrue(input instanceof VideoQualityInputDialog);
        TextView title = (TextView) ((android.view.ViewGroup) input.requireView()).getChildAt(0);
        assertEquals("120P - 720P", title.getText().toString());

        ((EditText) input.requireView().findViewById(R.id.editTextVideoQuality)).setText("1080");
        click(input, R.id.dialog_apply);
        assertEquals("Quality must be in 120P - 720P", ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.saves);

        ((EditText) input.requireView().findViewById(R.id.editTextVideoQuality)).setText("501");
        click(input, R.id.dialog_apply);
        assertEquals(502, quality());
        assertEquals(1, host.saves);
        assertFalse(input.isAdded());
        assertFalse(dialog.isAdded());
    }
}
