/*
 * Runs a supplied fragment shader and, after the parent's setup in onInit, selects mode 1.
 */
package jp.co.cyberagent.android.gpuimage.myfilter;

public class FirstPassFilter extends ModeFramebufferFilter {

    public FirstPassFilter(final String fragmentShader) {
        super(fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        setMode(1);
    }
}
