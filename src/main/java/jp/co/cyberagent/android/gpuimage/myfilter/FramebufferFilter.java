package jp.co.cyberagent.android.gpuimage.myfilter;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Base of the custom shaders: a GPUImageFilter with a no-argument onDraw() hook that runs before
 * each draw, so values a subclass sets there reach the shader in the same frame.
 */
public class FramebufferFilter extends GPUImageFilter {

    public FramebufferFilter(final String vertexShader, final String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    public void onDraw() {
    }

    @Override
    public void onDraw(final int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
        onDraw();
        super.onDraw(textureId, cubeBuffer, textureBuffer);
    }
}
