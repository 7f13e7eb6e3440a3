package com.elvalia.dialogslib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A plain themed activity that hosts a dialog under test, as no screen of the app opens it yet. */
public final class DialogHost {
    private DialogHost() {
    }

    public static AppCompatActivity start() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        return controller.setup().get();
    }

    /** Shows the dialog and lets it reach its shown, bound state. */
    public static <T extends DialogFragment> T show(AppCompatActivity activity, T dialog) {
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        idle();
        return dialog;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(DialogFragment dialog, int id) {
        View view = dialog.requireView().findViewById(id);
        view.performClick();
        idle();
    }

    /** The texts of the visible text views under view, in layout order. */
    public static java.util.List<String> texts(View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    public static boolean isShowing(DialogFragment dialog) {
        return dialog.isAdded() && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }
}
