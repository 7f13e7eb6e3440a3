// Stand-in for mobile-ffmpeg's FFmpeg (not served by any registry): runs the command with the
// machine's own ffmpeg (Debian's /usr/bin/ffmpeg, or the binary the system property
// "mobileffmpeg.binary" names), feeds each line it prints to Config's log callback and keeps its
// output and return code, as the library does with its built-in ffmpeg.
package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    private static Process process;
    private static boolean cancelled;

    private FFmpeg() {
    }

    /** Runs ffmpeg with the arguments and blocks until it ends; returns its return code. */
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("mobileffmpeg.binary", "ffmpeg"));
        command.add("-nostdin");
        command.addAll(Arrays.asList(arguments));
        StringBuilder output = new StringBuilder();
        int returnCode;
        try {
            synchronized (FFmpeg.class) {
                cancelled = false;
                process = new ProcessBuilder(command).redirectErrorStream(true).start();
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                    Config.log(line);
                }
            }
            returnCode = process.waitFor();
        } catch (IOException e) {
            output.append(e.getMessage());
            returnCode = 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            process.destroy();
            returnCode = Config.RETURN_CODE_CANCEL;
        }
        synchronized (FFmpeg.class) {
            if (cancelled) {
                returnCode = Config.RETURN_CODE_CANCEL;
            }
            process = null;
        }
        Config.setLastCommandOutput(output.toString());
        return returnCode;
    }

    /** Stops the running command; its execute returns RETURN_CODE_CANCEL. */
    public static void cancel() {
        synchronized (FFmpeg.class) {
            if (process != null) {
                cancelled = true;
                process.destroy();
            }
        }
    }
}
