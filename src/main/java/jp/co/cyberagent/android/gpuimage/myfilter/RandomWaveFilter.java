/*
 * Distorts the image with a horizontal wave band at a random row plus row-wise jitter, and in rare
 * rows replaces pixels with grey speckle. All randomness comes from a sin-and-fract hash seeded by
 * progress, so the same progress and input give the same frame. progress is kept in a field and
 * sent to the shader uniform on each draw and setProgress call once onInit has found its location.
 */
package jp.co.cyberagent.android.gpuimage.myfilter;

import android.opengl.GLES20;

public class RandomWaveFilter extends FramebufferFilter {
    /**
     * Taken modulo 360 in the shader, so 360 gives the same frame as 0.
     */
    private float progress = 60.0f;
    private int progressLocation;
    /**
     * rand1 and rand2 depend only on progress, so they hold for the whole frame. The wave moves x
     * left by rand1 * rand2 * 0.15 * exp(-200 * (y - rand1)²), a band centred on row rand1 whose
     * peak shift is below 0.15. At 0.05 from that row, the shift falls to about 0.61 of the peak.
     */
    public RandomWaveFilter() {
        // rand2y is below 1, so rand2y/100 exceeds rand1y only in rows where rand1y is under 0.01.
        // In those rows, pixels with rand2xy below 0.2 become grey rand1xy with alpha 0, and the
        // rest keep the wave sample. All other rows shift further by rand1y/115 * sin(3.141 * y),
        // at most about 0.0087 near y = 0.5 and near 0 at the top and bottom.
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
                        "float rand(vec2 co){\n" +
                        "    return fract(sin(dot(co.xy ,vec2(12.9898,78.233)*3.141)) * 43758.5453);\n" +
                        "}\n" +
                        "\n" +
                        "void main()\n" +
                        "{\n" +
                        "    float horz_wav_strength = 0.15;\n" +
                        "    float horz_wav_screen_size = 50.0;\n" +
                        "    float horz_wav_vert_size = 100.0;\n" +
                        "    float dotted_noise_strength = 0.2;\n" +
                        "    float horz_dist_strength = 1.0 / 115.0;\n" +
                        " \n" +
                        "    vec2 uv = textureCoordinate;\n" +
                        "    vec2 uv_org = vec2(uv);\n" +
                        "\n" +
                        "    float x=uv.x;\n" +
                        "    float y=uv.y;\n" +
                        "\n" +
                        "    float time360 = mod(progress, 360.0);\n" +  // 0 ~ 360
                        "    float time216 = floor(time360*0.6);\n" +
                        "\n" +
                        "    float rand1 = rand(vec2(time360,time360));\n" +
                        "    float rand2 = rand(vec2(time360,rand1));\n" +
                        "\n" +
                        "    float rand1xy = rand(vec2(rand1*x,rand2*y));\n" +
                        "    float rand2xy = rand(vec2(rand1*y,rand2*x));\n" +
                        "  \n" +
                        "    float rand1x = rand(vec2(rand1*x,rand2));\n" +
                        "    float rand1y = rand(vec2(rand1*y,rand2));\n" +
                        "    float rand2y = rand(vec2(rand1y,rand1y));\n" +
                        "        \n" +
                        "    x=uv.x-rand1*rand2*horz_wav_strength*exp(-pow((y-rand1)*horz_wav_vert_size,2.0)/horz_wav_screen_size);\n" +
                        "    y=uv.y;\n" +
                        "        \n" +
                        "    uv.x=x;\n" +
                        "    uv.y=y;\n" +
                        "\n" +
                        "    gl_FragColor = texture2D(inputImageTexture, uv);\n" +
                        "    if (((rand2y/100.0>rand1y))) {\n" +
                        "        if ((rand2xy<dotted_noise_strength)) {\n" +
                        "            gl_FragColor = vec4(rand1xy, rand1xy, rand1xy,0.0);\n" +
                        "        }\n" +
                        "    }\n" +
                        "    else {\n" +
                        "        uv.x = uv.x + rand1y * horz_dist_strength * sin(y*3.141);\n" +  // random noise
                        "        gl_FragColor = texture2D(inputImageTexture, uv);\n" +
                        "    }\n" +
                        "\n" +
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
