package jp.co.cyberagent.android.gpuimage.myfilter;

import android.opengl.GLES20;

/**
 * A FramebufferFilter over the plain vertex shader whose fragment shader reads an int uniform
 * "mode", so one shader serves as several passes of an effect.
 */
public class ModeFramebufferFilter extends FramebufferFilter {

    private int mode;
    private int modeLocation;

    public ModeFramebufferFilter(final String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        modeLocation = GLES20.glGetUniformLocation(getProgram(), "mode");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // A mode set before the program existed is written now that its location is known.
        setMode(mode);
    }

    public void setMode(final int mode) {
        this.mode = mode;
        setInteger(modeLocation, mode);
    }
}
