/*
 * Static helpers that pick where media files go and name them: they resolve the app's internal
 * files directory or an external folder, creating either when absent, and build new file names
 * from the current time plus an extension.
 */
package com.elvalia.videoeditor.lib.util;

import android.content.Context;
import android.os.Environment;

import com.elvalia.videoeditor.lib.R;
import com.elvalia.videoeditor.lib.arch.util.file.DirectoryType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.elvalia.stickerkeyboardlib.util.file.FileType;

public class MediaFileUtils {
    public static int multiplyCeil(float multiplier, float multiplicand) {
        // A zero multiplicand returns 0 at once; otherwise the product is rounded up, so 2.5 × 3 =
        // 7.5 gives 8.
        if (multiplicand == 0) return 0;
        return (int) Math.ceil(multiplier * multiplicand);
    }

    public static File getInternalFilesDir(Context context) {
        String filePath = context.getFilesDir().getAbsolutePath();
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getExternalVideoDir(Context context) {
        // The resource string is joined straight onto the storage root with no separator added
        // between them.
        String savedFilesDir = Environment.getExternalStorageDirectory().toString() +
                context.getString(R.string.directory);
        File savedFilesDirFile = new File(savedFilesDir);
        if (!savedFilesDirFile.exists()) {
            savedFilesDirFile.mkdirs();
        }

        return savedFilesDirFile;
    }

    public static File createVideoFile(Context context) {
        return new File(getExternalVideoDir(context), getTimestamp() + ".mp4");
    }

    public static File createMediaFile(
            Context context,
            DirectoryType directoryType,
            FileType fileType) {

        // Any directory type other than EXTERNAL falls back to the app cache directory.
        File inputDirectory = directoryType == DirectoryType.EXTERNAL
                ? getExternalVideoDir(context)
                : context.getCacheDir();

        return new File(inputDirectory, getTimestamp() + fileType.getExtension());
    }

    /**
     * Locale.US keeps the digits ASCII on any device locale; with second resolution, calls within
     * the same second give the same string.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);

    public static String getTimestamp() {
        return DATE_FORMAT.format(new Date(System.currentTimeMillis()));
    }
}
