/*
 * Warps the image by scaling each texture coordinate about the point (0.51, 0.51) with a factor
 * that changes in steps across the image, giving a shattered look; the output alpha is always 1.
 * progress, default 60, lives in a field and is sent to the shader uniform from onDraw and
 * setProgress once onInit has found its location.
 */
package jp.co.cyberagent.android.gpuimage.myfilter;

import android.opengl.GLES20;

public class BrokenFrameFilter extends FramebufferFilter {
    private float progress = 60f;
    private int progressLocation;
    public BrokenFrameFilter() {
        // The factor is 0.99 minus 1.25 times mod(uv.x + uv.y, uv.y * (progress + 1) / 100), where
        // uv is the coordinate minus 0.51. At (0.71, 0.71) with progress 60: uv is 0.2, the
        // divisor 0.122, the mod 0.034 and the factor 0.9475, so the sample point is 0.6995 on
        // both axes.
        super("attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        " \n" +
                        "varying vec2 textureCoordinate;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                "precision highp float;\n" +
                        "varying highp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform float progress;\n" +
                        "\n" +
                        "const highp float MULTIPLIER = 1.25;\n" +
                        "const highp float UV = .99;\n" +
                        "\n" +
                        "highp vec3 broken(){\n" +
                        "  highp vec2 uv = textureCoordinate - 0.51;\n" +
                        "  uv *= UV - mod(uv.x + uv.y, uv.y * (progress+1.0) / 100.0) * MULTIPLIER;\n" +
                        "  return texture2D(inputImageTexture, uv + 0.51).rgb;\n" +
                        "}\n" +
                        "\n" +
                        "void main() {\n" +
                        "  gl_FragColor = vec4(broken(), 1.0);\n" +
                        "}"
        );
    }
    @Override
    public void onInit() {
        super.onInit();
        progressLocation = GLES20.glGetUniformLocation(getProgram(), "progress");
    }

    @Override
    public void onDraw() {
        super.onDraw();
        setFloat(progressLocation, progress);
    }
    public void setProgress(float progress) {
        this.progress = progress;
        setFloat(progressLocation, this.progress);
    }
}
