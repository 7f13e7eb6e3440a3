// Stand-in for a ViewPager page-transformer library that the story pager names under a renamed
// package (com.a.a.a); the library is not known, so this is a plain cube turn between pages.
package com.a.a.a;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class b_2 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            page.setRotationY(0f);
            return;
        }
        // The leaving page turns about its right edge, the coming page about its left edge.
        page.setPivotX(position < 0f ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(90f * position);
    }
}
