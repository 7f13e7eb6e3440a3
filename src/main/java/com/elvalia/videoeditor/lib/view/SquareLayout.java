/*
 * Frame layout that always measures itself as a square whose side is the smaller of the width and
 * height it is offered.
 */
package com.elvalia.videoeditor.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareLayout extends FrameLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int smallerSize = widthSize > heightSize ? heightSize : widthSize;
        // Both dimensions reuse the width spec's mode, so a 1080 by 800 offer measures children
        // against 800 by 800.
        int squareSpec = MeasureSpec.makeMeasureSpec(smallerSize, MeasureSpec.getMode(widthMeasureSpec));
        super.onMeasure(squareSpec, squareSpec);
        // Replaces whatever the parent pass measured so the final size is exactly square.
        setMeasuredDimension(smallerSize, smallerSize);
    }
}
