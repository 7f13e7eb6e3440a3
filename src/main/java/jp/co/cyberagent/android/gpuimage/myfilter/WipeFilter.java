/*
 * Reveals and then hides the image row by row: rows beyond a moving line repeat the colour of that
 * line, so the image looks stretched there. progress moves the line; it is sent to the shader
 * uniform on each draw and every setProgress call once onInit has found its location.
 */
package jp.co.cyberagent.android.gpuimage.myfilter;

import android.opengl.GLES20;

public class WipeFilter extends FramebufferFilter {
    /**
     * Divided by 100 in the shader. At 0, every row above y = 0.5 copies row 0.5; at 25 the line
     * is at 0.75; at 50 no row is clamped; and at 100, every row below 0.5 copies row 0.5.
     */
    private float progress = 0.0f;
    private int progressLocation;
    public WipeFilter() {
        // Only y is clamped and x is kept, so each clamped pixel takes its colour from its own
        // column on the line.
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
                        "void main() {\n" +
                        "\n" +
                        "    vec2 pixelPos;\n" +
                        "    pixelPos.x = textureCoordinate[0];\n" +
                        "    pixelPos.y = textureCoordinate[1];\n" +
                        "    float time = progress / 100.0;\n" +
                        "\n" +
                        "    if (time < 0.5){\n" +
                        "        if (pixelPos.y > (time + 0.5))\n" +
                        "        {\n" +
                        "            pixelPos.y = (time + 0.5);\n" +
                        "        }\n" +
                        "    } else {\n" +
                        "        if (pixelPos.y < (time - 0.5))\n" +
                        "        {\n" +
                        "            pixelPos.y = (time - 0.5);\n" +
                        "        }\n" +
                        "    }\n" +
                        "    \n" +
                        "    gl_FragColor = texture2D(inputImageTexture, pixelPos);\n" +
                        "    \n" +
                        "    \n" +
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
        // Re-sends the stored value every draw, so a progress set before onInit reaches the shader
        // afterwards.
        setFloat(progressLocation, progress);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        setFloat(progressLocation, this.progress);
    }
}
