package com.elvalia.stickerlibdata;

import com.elvalia.stickerlibdata.data.db.DBServiceLocator;

import java.lang.reflect.Field;

/**
 * StickerLibrary and its database are process-wide and keep the first application that asked for
 * them; tests that go through them start from a fresh pair for their own application.
 */
public final class StickerLibraryReset {

    private StickerLibraryReset() {
    }

    public static void forgetLibrary() throws Exception {
        forget(StickerLibrary.class, "instance");
        forget(DBServiceLocator.class, "stickerKeyboardDatabase");
    }

    private static void forget(Class<?> holder, String field) throws Exception {
        Field declared = holder.getDeclaredField(field);
        declared.setAccessible(true);
        declared.set(null, null);
    }
}
