// Stand-in for mobile-ffmpeg's LogCallback (not served by any registry).
package com.arthenica.mobileffmpeg;

public interface LogCallback {
    void apply(LogMessage message);
}
