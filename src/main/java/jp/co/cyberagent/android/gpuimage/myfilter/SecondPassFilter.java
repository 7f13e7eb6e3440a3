package jp.co.cyberagent.android.gpuimage.myfilter;

public class SecondPassFilter extends ModeFramebufferFilter {
    public SecondPassFilter(final String fragmentShader) {
        super(fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Runs after the parent's onInit, so mode 2 is set on top of its setup.
        setMode(2);
    }
}
