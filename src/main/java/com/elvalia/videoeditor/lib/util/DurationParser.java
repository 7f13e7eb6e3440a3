package com.elvalia.videoeditor.lib.util;

/**
 * Reads an FFmpeg time stamp such as "00:01:23.45" (hours, minutes, seconds with hundredths) into
 * milliseconds. A text of another shape throws, which the callers catch.
 */
public final class DurationParser {

    private DurationParser() {
    }

    public static long parse(String time) {
        String[] parts = time.trim().split(":");
        if (parts.length != 3) {
            throw new IllegalArgumentException("Not a time stamp: " + time);
        }
        long minutes = Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1]);
        return minutes * 60_000 + Math.round(Double.parseDouble(parts[2]) * 1000);
    }
}
