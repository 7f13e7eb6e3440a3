package com.elvalia.filebox;

import com.elvalia.filebox.core.FileBoxBase;
import com.elvalia.filebox.recorder.client.RecorderProvider;

import java.lang.reflect.Field;

/**
 * The FileBox record store and its sync are process-wide and keep the first application that asked
 * for them; tests that go through FileBox start from a fresh pair for their own application.
 */
public final class FileBoxReset {

    private FileBoxReset() {
    }

    public static void forgetStore() throws Exception {
        forget(RecorderProvider.class, "recorder");
        forget(FileBoxBase.class, "processSync");
    }

    private static void forget(Class<?> holder, String field) throws Exception {
        Field declared = holder.getDeclaredField(field);
        declared.setAccessible(true);
        declared.set(null, null);
    }
}
