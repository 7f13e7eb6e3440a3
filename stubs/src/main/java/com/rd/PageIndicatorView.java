// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview), which no registry serves:
// a row of dots, one per page; the dot of the page shown by a ViewPager beside it in the same
// parent is filled (the library links to its pager through the piv_viewPager attribute).
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int count;
    private int selection;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub ignores the attributes in attrs, so every dot has a 4dp radius and is white
        // when selected and gray otherwise, unlike the library, which reads its piv_ attributes
        // for radius and colors.
        radius = 4 * context.getResources().getDisplayMetrics().density;
    }

    public void setCount(int count) {
        this.count = count;
        selection = Math.min(selection, Math.max(count - 1, 0));
        invalidate();
    }

    public int getCount() {
        return count;
    }

    public int getSelection() {
        return selection;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof ViewPager) {
                ((ViewPager) parent.getChildAt(i)).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        selection = position;
                        invalidate();
                    }
                });
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * radius * 4);
        int height = (int) (radius * 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float start = (getWidth() - count * radius * 4) / 2 + radius * 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(start + i * radius * 4, getHeight() / 2f, radius, paint);
        }
    }
}
