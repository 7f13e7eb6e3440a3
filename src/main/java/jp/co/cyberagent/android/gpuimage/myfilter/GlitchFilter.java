/*
 * Produces a time-driven glitch: the image occasionally rolls vertically, rows tear sideways under
 * value noise, and the red, green and blue channels are read at different offsets. progress acts
 * as the clock and repeats every 175 units. It is kept in a field and sent to the shader uniform
 * on each draw and every setProgress call once onInit has found the location.
 */
package jp.co.cyberagent.android.gpuimage.myfilter;

import android.opengl.GLES20;

public class GlitchFilter extends FramebufferFilter {

    /**
     * Clock value. The shader maps it to time = mod(progress/25, 7) + 35, which cycles through
     * [35, 42), so progress 175 looks the same as 0.
     */
    private float progress = 0f;
    private int progressLocation;

    /**
     * hash turns a point into a pseudo-random value in [-1, 1) using a sin-and-fract trick. noise
     * blends the hashes of the four surrounding grid corners with the curve 3f² - 2f³. The
     * two-argument noise adds two octaves weighted 0.5 and 0.25, applying the fixed matrix to p
     * between them.
     */
    public GlitchFilter() {
        // glitch = pow(cos(time/2) * 1.2 + 1, 1.2) sets the intensity; at progress 0 (time 35),
        // cos(17.5) is about 0.22, giving about 1.32. The roll happens when noise(time) times
        // glitch exceeds 0.62, and mod 1 wraps y. The tear amount nh depends only on uv.y, so
        // whole rows shift together; it is then scaled by glitch plus a per-pixel hash. Red moves
        // by (nh², 0.08nh), green by ((nh - 0.07)nh, 0) and blue by (nh², 0).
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
                        "\n" +
                        "varying highp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform float progress;\n" +
                        "\n" +
                        "float hash(highp vec2 p) {\n" +
                        "    float h = dot(p,vec2(127.1,311.7));\n" +
                        "    return -1.0 + 2.0*fract(sin(h)*43758.5453123);\n" +
                        "}\n" +
                        "\n" +
                        "float noise(highp vec2 p) {\n" +
                        "    highp vec2 i = floor(p);\n" +
                        "    highp vec2 f = fract(p);\n" +
                        "\n" +
                        "    highp vec2 u = f*f*(3.0-2.0*f);\n" +
                        "\n" +
                        "    return mix(mix(hash( i + vec2(0.0,0.0) ),\n" +
                        "                hash( i + vec2(1.0,0.0) ), u.x),\n" +
                        "            mix(hash( i + vec2(0.0,1.0) ),\n" +
                        "                hash( i + vec2(1.0,1.0) ), u.x), u.y);\n" +
                        "}\n" +
                        "\n" +
                        "float noise(highp vec2 p, int oct) {\n" +
                        "    highp mat2 m = mat2( 1.6,  1.2, -1.2,  1.6 );\n" +
                        "    float f  = 0.0;\n" +
                        "\n" +
                        "    for(int i = 1; i < 3; i++){\n" +
                        "        float mul = 1.0/pow(2.0, float(i));\n" +
                        "        f += mul*noise(p);\n" +
                        "        p = m*p;\n" +
                        "    }\n" +
                        "\n" +
                        "    return f;\n" +
                        "}\n" +
                        "\n" +
                        "void main() {\n" +
                        "    highp vec2 uv = textureCoordinate;\n" +
                        "\n" +
                        "    float time = mod(progress/25.0, 7.0) + 35.0;\n" +
                        "\n" +
                        "    float glitch = pow(cos(time*0.5)*1.2+1.0, 1.2);\n" +
                        "\n" +
                        "\n" +
                        "    if(noise(time+vec2(0, 0))*glitch > 0.62){\n" +
                        "        uv.y = mod(uv.y+noise(vec2(time*4.0, 0)), 1.0);\n" +
                        "    }\n" +
                        "\n" +
                        "\n" +
                        "    highp vec2 hp = vec2(0.0, uv.y);\n" +
                        "    float nh = noise(hp*7.0+time*10.0, 3) * (noise(hp+time*0.3)*0.8);\n" +
                        "    nh += noise(hp*100.0+time*10.0, 3)*0.02;\n" +
                        "    float rnd = 0.0;\n" +
                        "    if(glitch > 0.0){\n" +
                        "        rnd = hash(uv);\n" +
                        "        if(glitch < 1.0){\n" +
                        "            rnd *= glitch;\n" +
                        "        }\n" +
                        "    }\n" +
                        "    nh *= glitch + rnd;\n" +
                        "    float r = texture2D(inputImageTexture, uv+vec2(nh, 0.08)*nh).r;\n" +
                        "    float g = texture2D(inputImageTexture, uv+vec2(nh-0.07, 0.0)*nh).g;\n" +
                        "    float b = texture2D(inputImageTexture, uv+vec2(nh, 0.0)*nh).b;\n" +
                        "\n" +
                        "    highp vec3 col = vec3(r, g, b);\n" +
                        "    gl_FragColor = vec4(col.rgb, 1.0);\n" +
                        "}");
    }

    @Override
    public void onInit() {
        super.onInit();
        // Finds the progress location in the program from getProgram(), after super.onInit().
        progressLocation = GLES20.glGetUniformLocation(getProgram(), "progress");
    }

    @Override
    public void onDraw() {
        super.onDraw();
        // Re-sends the stored clock on every draw, so a value set before onInit reaches the shader
        // afterwards.
        setFloat(progressLocation, progress);
    }
    public void setProgress(float progress) {
        this.progress = progress;
        setFloat(progressLocation, this.progress);
    }
}
