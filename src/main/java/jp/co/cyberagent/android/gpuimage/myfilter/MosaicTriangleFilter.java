/*
 * Cell size comes from progress, and the triangle colours are read from the input texture. The
 * output size, forwarded by onOutputSizeChanged, corrects the cell height so cells stay square in
 * pixels. Two uniforms are used: progress, sent from onDraw and setProgress, and inputSize, sent
 * only when the output size changes. Both locations are found in onInit.
 */
package jp.co.cyberagent.android.gpuimage.myfilter;

import android.opengl.GLES20;

/**
 * Tiles the image into cells and splits each cell by its two diagonals into four triangles. Each
 * triangle takes the mean of three samples: two corners of the cell and the point (x1 + w/2, y1 +
 * h/2).
 */
public class MosaicTriangleFilter extends FramebufferFilter {
    /**
     * Cell width in texture units is (progress + 15) / 1000, so the default 66 gives 0.081, and 0
     * still gives 0.015.
     */
    private float progress = 66f;
    private int progressLocation;
    /**
     * Handle for the inputSize uniform, which holds the output width and height in pixels.
     */
    private int inputSizeLocation;
    /**
     * Cell height is the width times output width over output height. For a 1080 by 1920 output at
     * the default width 0.081, the height is about 0.0456, and both come to about 87.5 pixels. x1
     * and y1 floor the coordinate to the cell's low corner. x2 and y2 take the ceiling clamped to
     * 1, so the last partial cell ends at the image border. On an exact multiple of the cell size,
     * floor and ceiling are equal.
     */
    public MosaicTriangleFilter() {
        // x and y give the pixel's place inside its cell, from 0 to 1. The tests pick the triangle
        // next to the y1 side (x > y and x < 1 - y), the x1 side (x < y and x < 1 - y) or the y2
        // side (x > 1 - y and x < y). Otherwise the x2 side is used, which also takes every pixel
        // lying exactly on a diagonal. For local (0.2, 0.5) the second test holds, so the colour
        // averages (x1, y1), (x1, y2) and the centre sample.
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
                        "uniform highp vec2 inputSize;\n" +
                        "uniform highp float progress;\n" +
                        "\n" +
                        "void main()\n" +
                        "{\n" +
                        "    float cell_size = (progress + 15.0)/1000.0;\n" +
                        "    // CALCULATE EDGES OF CURRENT CELL\n" +
                        "    //    At 0.0 just do a pass-thru\n" +
                        "\n" +
                        "    // Position of current pixel\n" +
                        "    vec2 xy;\n" +
                        "    xy.x = textureCoordinate[0];\n" +
                        "    xy.y = textureCoordinate[1];\n" +
                        "\n" +
                        "\n" +
                        "    // Left and right of tile\n" +
                        "    float CellWidth = cell_size;\n" +
                        "    float CellHeight = cell_size;\n" +
                        "\n" +
                        "    CellHeight = cell_size * inputSize.x / inputSize.y;\n" +
                        "\n" +
                        "    float x1 = floor(xy.x / CellWidth)*CellWidth;\n" +
                        "    float x2 = clamp((ceil(xy.x / CellWidth)*CellWidth), 0.0, 1.0);\n" +
                        "    // Top and bottom of tile\n" +
                        "    float y1 = floor(xy.y / CellHeight)*CellHeight;\n" +
                        "    float y2 = clamp((ceil(xy.y / CellHeight)*CellHeight), 0.0, 1.0);\n" +
                        "\n" +
                        "    // get the normalized local coords in the cell\n" +
                        "    float x = (xy.x-x1) / CellWidth;\n" +
                        "    float y = (xy.y-y1) / CellHeight;\n" +
                        "    vec4 avgClr = vec4(0.0);\n" +
                        "\n" +
                        "    // if above the B2T center line and below the T2B center line...\n" +
                        "    if ((x > y)&&(x < 1.0 - y))    {\n" +
                        "        // Average bottom left, bottom right, center\n" +
                        "        vec4 avgL = texture2D(inputImageTexture, vec2(x1, y1));\n" +
                        "        vec4 avgR = texture2D(inputImageTexture, vec2(x2, y1));\n" +
                        "        vec4 avgC = texture2D(inputImageTexture, vec2(x1+(CellWidth/2.0), y1+(CellHeight/2.0)));    // Average the averages + centre\n" +
                        "        avgClr = (avgL+avgR+avgC) / 3.0;\n" +
                        "    }\n" +
                        "    else if ((x < y)&&(x < 1.0 - y))    {\n" +
                        "        // Average bottom left, top left, center\n" +
                        "        vec4 avgL = texture2D(inputImageTexture, vec2(x1, y1));\n" +
                        "        vec4 avgR = texture2D(inputImageTexture, vec2(x1, y2));\n" +
                        "        vec4 avgC = texture2D(inputImageTexture, vec2(x1+(CellWidth/2.0), y1+(CellHeight/2.0)));    // Average the averages + centre\n" +
                        "        avgClr = (avgL+avgR+avgC) / 3.0;\n" +
                        "    }\n" +
                        "    else if ((x > 1.0 - y)&&(x < y))    {\n" +
                        "        // Average top left, top right, center\n" +
                        "        vec4 avgL = texture2D(inputImageTexture, vec2(x1, y2));\n" +
                        "        vec4 avgR = texture2D(inputImageTexture, vec2(x2, y2));\n" +
                        "        vec4 avgC = texture2D(inputImageTexture, vec2(x1+(CellWidth/2.0), y1+(CellHeight/2.0)));    // Average the averages + centre\n" +
                        "        avgClr = (avgL+avgR+avgC) / 3.0;\n" +
                        "        //avgClr = vec4(0.0,1.0,0.0,1.0);\n" +
                        "    }\n" +
                        "    else    {\n" +
                        "        // Average top right, bottom right, center\n" +
                        "        vec4 avgL = texture2D(inputImageTexture, vec2(x2, y1));\n" +
                        "        vec4 avgR = texture2D(inputImageTexture, vec2(x2, y2));\n" +
                        "        vec4 avgC = texture2D(inputImageTexture, vec2(x1+(CellWidth/2.0), y1+(CellHeight/2.0)));    // Average the averages + centre\n" +
                        "        avgClr = (avgL+avgR+avgC) / 3.0;\n" +
                        "        //avgClr = vec4(0.0,0.0,1.0,1.0);\n" +
                        "    }\n" +
                        "\n" +
                        "    gl_FragColor = avgClr;\n" +
                        "}"
        );
    }

    @Override
    public void onInit() {
        super.onInit();
        progressLocation = GLES20.glGetUniformLocation(getProgram(), "progress");
        // Both lookups use the program from getProgram(), after super.onInit(); until then both
        // handles hold 0.
        inputSizeLocation = GLES20.glGetUniformLocation(getProgram(), "inputSize");
    }

    @Override
    public void onDraw() {
        super.onDraw();
        // Goes through setProgress with the stored value, re-sending it each draw so a value set
        // before onInit reaches the shader.
        setProgress(progress);
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        // Passes the new width and height to inputSize as floats, after the parent has handled the
        // size change.
        setFloatVec2(inputSizeLocation, new float[] {width, height});
    }

    public void setProgress(float progress) {
        this.progress = progress;
        setFloat(progressLocation, this.progress);
    }
}
