package com.elvalia.videodownloaderlib.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.picasso.PicassoProvider;
import com.elvalia.videodownloaderlib.DownloaderTesting;
import com.elvalia.videodownloaderlib.service.FileDownloaderService;
import com.elvalia.videodownloaderlib.ui.home.VideoDownloaderActivity;

import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloader as another screen of the app opens it: VideoDownloaderActivity from its
 * createIntent, then its bottom tabs and the screens they open.
 */
public final class DownloaderScreen {

    private DownloaderScreen() {
    }

    /** The download service the activity binds to when it starts, as the system would deliver it. */
    public static FileDownloaderService service;

    public static VideoDownloaderActivity start() {
        return start(false);
    }

    /** showExitDialog as the opening screen passes it to createIntent. */
    public static VideoDownloaderActivity start(boolean showExitDialog) {
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).get();
        // The app sets these up at its start (MyApplication); the downloader runs in its process.
        Application app = caller.getApplication();
        FirebaseApp.initializeApp(app);
        PicassoProvider.INSTANCE.initialize(app);
        Intent bind = new Intent(app, FileDownloaderService.class);
        service = Robolectric.buildService(FileDownloaderService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloaderService.class), service.onBind(bind));
        caller.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        Intent intent = VideoDownloaderActivity.Companion.createIntent(caller, showExitDialog);
        VideoDownloaderActivity activity = Robolectric.buildActivity(VideoDownloaderActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects a bottom tab (R.id.tab, R.id.progress or R.id.saved) as a tap on it does. */
    public static void selectTab(VideoDownloaderActivity activity, int itemId) {
        activity.getBinding().bottomNavigation.setSelectedItemId(itemId);
        idle();
    }

    /** The visible fragment of this type, once there is one. */
    public static <T extends Fragment> T shown(AppCompatActivity activity, Class<T> type) {
        return DownloaderTesting.await(() -> find(activity, type), fragment -> fragment.isVisible() && fragment.getView() != null);
    }

    private static <T extends Fragment> T find(AppCompatActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The rows of a list once it shows count of them, laid out so that their views can be clicked. */
    public static List<View> rows(RecyclerView list, int count) {
        DownloaderTesting.await(() -> list.getAdapter() == null ? 0 : list.getAdapter().getItemCount(), n -> n == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** The visible texts under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
