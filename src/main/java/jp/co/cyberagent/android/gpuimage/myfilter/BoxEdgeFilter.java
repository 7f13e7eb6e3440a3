/*
 * Renders a frame whose central rectangle is copied from the input unchanged, while the border
 * band around it is replaced by a smooth blend of colours sampled along the sides of the border
 * cell each pixel falls in. Each edge sits progress/400 in from its side of the image, so the
 * default 55 puts the edges at 0.1375 and 0.8625. progress is kept in a Java field and its uniform
 * location is found in onInit. The value is then sent to the shader from onDraw and from
 * setProgress.
 */
package jp.co.cyberagent.android.gpuimage.myfilter;

import android.opengl.GLES20;

public class BoxEdgeFilter extends FramebufferFilter {
    /**
     * Edge inset in texture units is progress/400. At 200 the left and right edges meet at 0.5 and
     * the centre region disappears. The shader takes the min and max of each edge pair, so larger
     * values mirror back: 300 gives edges 0.25 and 0.75, the same as 100.
     */
    private float progress = 55.0f;
    /**
     * Uniform handle for progress, filled in onInit; it holds the Java default 0 until then.
     */
    private int progressLocation;
    /**
     * The vertex shader passes position and texture coordinate straight through. The fragment
     * shader sorts each axis into three bands: 0 below the near edge, 1 between the edges and 2
     * beyond the far edge, giving nine regions. Region (1,1) samples the texture at the pixel
     * itself. Each of the other eight narrows the four edges to the bounds of its own cell; for
     * region (0,1) that is x from 0 to the left edge and y from the bottom edge to the top edge.
     */
    public BoxEdgeFilter() {
        // In a border cell, samples are taken where the pixel's row and column meet the cell's
        // sides, each weighted by the distance to the opposite side, so the nearer side counts
        // more. The weights sum to one because each pair adds to the cell's width or height. Pixel
        // (0.05, 0.5) lies in the cell x 0 to 0.1375, y 0.1375 to 0.8625: distances are left 0.05,
        // right 0.0875, bottom and top 0.3625, total 0.8625. The left sample therefore gets
        // 0.0875/0.8625 and the right 0.05/0.8625.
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
                        "void main() {\n" +
                        "    float       leftEdge = progress/400.0;\n" +
                        "    float       rightEdge = 1.0-progress/400.0;\n" +
                        "    float       bottomEdge = 1.0-progress/400.0;\n" +
                        "    float       topEdge = progress/400.0;\n" +
                        "    vec4        outputPixelColor;\n" +
                        "    float       realLeftEdge = (leftEdge < rightEdge) ? leftEdge : rightEdge;\n" +
                        "    float       realRightEdge = (leftEdge > rightEdge) ? leftEdge : rightEdge;\n" +
                        "\n" +
                        "    float       realBottomEdge = (bottomEdge < topEdge) ? bottomEdge : topEdge;\n" +
                        "    float       realTopEdge = (bottomEdge > topEdge) ? bottomEdge : topEdge;\n" +
                        "\n" +
                        "    vec2        sampleCoord = textureCoordinate;\n" +
                        "\n" +
                        "    bool        insideBox = false;\n" +
                        "\n" +
                        "    vec2        region = vec2(0.0,0.0);\n" +
                        "\n" +
                        "    if (sampleCoord.x < realLeftEdge) {\n" +
                        "        region.x = 0.0;\n" +
                        "    } else if (sampleCoord.x > realRightEdge) {\n" +
                        "        region.x = 2.0;\n" +
                        "    } else {\n" +
                        "        region.x = 1.0;\n" +
                        "    }\n" +
                        "\n" +
                        "    if (sampleCoord.y < realBottomEdge) {\n" +
                        "        region.y = 0.0;\n" +
                        "    } else if (sampleCoord.y > realTopEdge)   {\n" +
                        "        region.y = 2.0;\n" +
                        "    } else {\n" +
                        "        region.y = 1.0;\n" +
                        "    }\n" +
                        "\n" +
                        "    if ((region.x == 0.0) && (region.y == 0.0)) {\n" +
                        "        insideBox = true;\n" +
                        "        realRightEdge = realLeftEdge;\n" +
                        "        realLeftEdge = 0.0;\n" +
                        "        realTopEdge = realBottomEdge;\n" +
                        "        realBottomEdge = 0.0;\n" +
                        "    } else if ((region.x == 1.0) && (region.y == 0.0))    {\n" +
                        "        insideBox = true;\n" +
                        "        realTopEdge = realBottomEdge;\n" +
                        "        realBottomEdge = 0.0;\n" +
                        "    } else if ((region.x == 2.0) && (region.y == 0.0))    {\n" +
                        "        insideBox = true;\n" +
                        "        realLeftEdge = realRightEdge;\n" +
                        "        realRightEdge = 1.0;\n" +
                        "        realTopEdge = realBottomEdge;\n" +
                        "        realBottomEdge = 0.0;\n" +
                        "    } else if ((region.x == 0.0) && (region.y == 1.0))    {\n" +
                        "        insideBox = true;\n" +
                        "        realRightEdge = realLeftEdge;\n" +
                        "        realLeftEdge = 0.0;\n" +
                        "    } else if ((region.x == 2.0) && (region.y == 1.0))    {\n" +
                        "        insideBox = true;\n" +
                        "        realLeftEdge = realRightEdge;\n" +
                        "        realRightEdge = 1.0;\n" +
                        "    } else if ((region.x == 0.0) && (region.y == 2.0))    {\n" +
                        "        insideBox = true;\n" +
                        "        realRightEdge = realLeftEdge;\n" +
                        "        realLeftEdge = 0.0;\n" +
                        "        realBottomEdge = realTopEdge;\n" +
                        "        realTopEdge = 1.0;\n" +
                        "    } else if ((region.x == 1.0) && (region.y == 2.0))    {\n" +
                        "        insideBox = true;\n" +
                        "        realBottomEdge = realTopEdge;\n" +
                        "        realTopEdge = 1.0;\n" +
                        "    } else if ((region.x == 2.0) && (region.y == 2.0))    {\n" +
                        "        insideBox = true;\n" +
                        "        realLeftEdge = realRightEdge;\n" +
                        "        realRightEdge = 1.0;\n" +
                        "        realBottomEdge = realTopEdge;\n" +
                        "        realTopEdge = 1.0;\n" +
                        "    }\n" +
                        "\n" +
                        "    if (insideBox)  {\n" +
                        "\n" +
                        "        float   leftDistance = sampleCoord.x - realLeftEdge;\n" +
                        "        float   rightDistance = realRightEdge - sampleCoord.x;\n" +
                        "        float   bottomDistance = sampleCoord.y - realBottomEdge;\n" +
                        "        float   topDistance = realTopEdge - sampleCoord.y;\n" +
                        "        float   totalDistance = (leftDistance + rightDistance + bottomDistance + topDistance);\n" +
                        "\n" +
                        "        vec4    leftPixel = texture2D(inputImageTexture, vec2(realLeftEdge, sampleCoord.y));\n" +
                        "        vec4    rightPixel = texture2D(inputImageTexture, vec2(realRightEdge, sampleCoord.y));\n" +
                        "        vec4    bottomPixel = texture2D(inputImageTexture, vec2(sampleCoord.x, realBottomEdge));\n" +
                        "        vec4    topPixel = texture2D(inputImageTexture, vec2(sampleCoord.x, realTopEdge));\n" +
                        "\n" +
                        "        outputPixelColor = (rightDistance * leftPixel + leftDistance * rightPixel + topDistance * bottomPixel + bottomDistance * topPixel) / totalDistance;\n" +
                        "    } else    {\n" +
                        "        outputPixelColor = texture2D(inputImageTexture, sampleCoord);\n" +
                        "    }\n" +
                        "\n" +
                        "    gl_FragColor = outputPixelColor;\n" +
                        "}"
        );
    }

    @Override
    public void onInit() {
        super.onInit();
        // Reads the progress location from the program given by getProgram(), after the parent's
        // own initialisation.
        progressLocation = GLES20.glGetUniformLocation(getProgram(), "progress");
    }

    @Override
    public void onDraw() {
        super.onDraw();
        // Re-sends the stored value on every draw, so a progress set before onInit, while the
        // location was still 0, reaches the shader once the real location is known.
        setFloat(progressLocation, progress);
    }

    /**
     * Stores the value for later draws and sends it immediately. The value is not clamped, so
     * values above 200 mirror as described on the field.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        setFloat(progressLocation, this.progress);
    }
}
