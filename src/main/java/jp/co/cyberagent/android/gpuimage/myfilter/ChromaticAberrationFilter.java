/*
 * Splits colour channels by sampling red, green and blue at different radial distortions of the
 * same pixel and averaging eight taps per channel, so coloured fringes appear and grow toward the
 * corners while the centre stays put. progress sets the strength; it is sent to the shader uniform
 * on each draw and on every setProgress call, once onInit has found the uniform location.
 */
package jp.co.cyberagent.android.gpuimage.myfilter;

import android.opengl.GLES20;

public class ChromaticAberrationFilter extends FramebufferFilter {
    /**
     * Strength in percent. The shader turns it into 4 * progress / 100, so the default 60 gives
     * 2.4, and 0 makes every channel sample the pixel itself.
     */
    private float progress = 60.0f;
    private int progressLocation;
    public ChromaticAberrationFilter() {
        // Each channel's scalar is its entry in the 700, 560, 490 vector divided by the largest
        // entry, doubled and multiplied by the strength; with 2.4 that gives red 4.8, green 3.84
        // and blue 3.36. brownConradyDistortion maps the coordinate to -1..1 and multiplies it by
        // 1 - 0.02 * scalar * r2, where r2 is the squared distance from the centre. At a corner
        // (r2 = 2), red therefore samples at 0.904 instead of 1.0 and blue at 0.9328.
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
                        "vec2 barrelDistortion( vec2 p, vec2 amt ){\n" +
                        "    p = 2.0 * p - 1.0;\n" +
                        "    float maxBarrelPower = sqrt(5.0);\n" +
                        "    float radius = dot(p,p); \n" +
                        "    p *= pow(vec2(radius), maxBarrelPower * amt);\n" +
                        "    return p * 0.5 + 0.5;\n" +
                        "}\n" +
                        "vec2 brownConradyDistortion(vec2 uv, float scalar){\n" +
                        "    uv = (uv - 0.5 ) * 2.0;\n" +
                        "\n" +
                        "    if( true ){\n" +
                        "        // positive values of K1 give barrel distortion, negative give pincushion\n" +
                        "        float barrelDistortion1 = -0.02 * scalar; // K1 in text books\n" +
                        "        float barrelDistortion2 = 0.0 * scalar; // K2 in text books\n" +
                        "\n" +
                        "        float r2 = dot(uv,uv);\n" +
                        "        uv *= 1.0 + barrelDistortion1 * r2 + barrelDistortion2 * r2 * r2;\n" +
                        "        //uv *= 1.0 + barrelDistortion1 * r2;\n" +
                        "    }\n" +
                        "\n" +
                        "    return (uv / 2.0) + 0.5;\n" +
                        "}\n" +
                        "\n" +
                        "void main()\n" +
                        "{\n" +
                        "\tvec2 uv = textureCoordinate;\n" +
                        "\n" +
                        "    float maxDistort = 4.0 * (progress/100.0);\n" +
                        "\n" +
                        "    float scalar = 1.0 * maxDistort;\n" +
                        "    vec4 colourScalar = vec4(700.0, 560.0, 490.0, 1.0);\n" +
                        "    colourScalar /= max(max(colourScalar.x, colourScalar.y), colourScalar.z);\n" +
                        "    colourScalar *= 2.0;\n" +
                        "\n" +
                        "    colourScalar *= scalar;\n" +
                        "\n" +
                        "    vec4 sourceCol = texture2D(inputImageTexture, uv);\n" +
                        "\n" +
                        "    const float numTaps = 8.0;\n" +
                        "\n" +
                        "\n" +
                        "    gl_FragColor = vec4( 0.0 );\n" +
                        "    for( float tap = 0.0; tap < numTaps; tap += 1.0 )\n" +
                        "    {\n" +
                        "        gl_FragColor.r += texture2D(inputImageTexture, brownConradyDistortion(uv, colourScalar.r)).r;\n" +
                        "        gl_FragColor.g += texture2D(inputImageTexture, brownConradyDistortion(uv, colourScalar.g)).g;\n" +
                        "        gl_FragColor.b += texture2D(inputImageTexture, brownConradyDistortion(uv, colourScalar.b)).b;\n" +
                        "\n" +
                        "        colourScalar *= 0.99;\n" +
                        "    }\n" +
                        "\n" +
                        "    gl_FragColor /= numTaps;\n" +
                        "\n" +
                        "    gl_FragColor.a = 1.0;\n" +
                        "}"
        );
    }

    @Override
    public void onInit() {
        super.onInit();
        // Looks up the progress uniform in the program from getProgram(), after super.onInit().
        progressLocation = GLES20.glGetUniformLocation(getProgram(), "progress");
    }

    @Override
    public void onDraw() {
        super.onDraw();
        // Re-sends the stored strength on every draw, so a value set before onInit still reaches
        // the shader.
        setFloat(progressLocation, progress);
    }
    /**
     * Stores and sends the strength immediately; each tap inside the shader then shrinks all three
     * scalars by 1 percent before the eight-tap sum is divided by eight.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        setFloat(progressLocation, this.progress);
    }
}
