// Stand-in for mobile-ffmpeg's LogMessage (not served by any registry): one line ffmpeg printed.
package com.arthenica.mobileffmpeg;

public class LogMessage {

    private final String text;

    public LogMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
