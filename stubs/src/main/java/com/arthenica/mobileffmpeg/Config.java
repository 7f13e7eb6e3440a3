// Stand-in for mobile-ffmpeg's Config (not served by any registry): the return codes, the log
// callback that gets each line the stand-in FFmpeg prints, and the last command's output.
package com.arthenica.mobileffmpeg;

public class Config {

    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private static LogCallback logCallback;
    private static String lastCommandOutput = "";

    private Config() {
    }

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }

    static void log(String text) {
        LogCallback callback = logCallback;
        if (callback != null) {
            callback.apply(new LogMessage(text));
        }
    }

    static void setLastCommandOutput(String output) {
        lastCommandOutput = output;
    }
}
