package com.elvalia.videodownloaderlib;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.elvalia.videodownloaderlib.data.browser.db.BrowserDatabase;
import com.elvalia.videodownloaderlib.data.file.FileDownloaderInstanceCreator;
import com.elvalia.videodownloaderlib.util.cache.PreferenceHolder;

import java.lang.reflect.Field;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * The downloader keeps its database, preferences and client process-wide, holding the first
 * application that asked; each test starts from a fresh set for its own application. The code
 * hands its results to the main thread, which the waits below run while they poll.
 */
public final class DownloaderTesting {

    private DownloaderTesting() {
    }

    public static void forgetSingletons() throws Exception {
        forget(BrowserDatabase.class, "INSTANCE");
        forget(PreferenceHolder.class, "instance");
        forget(FileDownloaderInstanceCreator.class, "instance");
    }

    private static void forget(Class<?> holder, String name) throws Exception {
        Field field = holder.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    public static <T> T await(Supplier<T> value, Predicate<T> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T current = value.get();
            if (current != null && condition.test(current)) {
                return current;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met, last value: " + value.get());
        return null;
    }

    public static <T> T await(LiveData<T> data, Predicate<T> condition) {
        data.observeForever(value -> { });
        return await(data::getValue, condition);
    }
}
