/*
 * Stand-in for com.zqg.dialogviewpager.DepthPageTransformer: a ViewPager.PageTransformer where the
 * page moving off to the left slides away as usual and the next page rises from behind it
 * (fading in and growing from 75%).
 */
package com.zqg.dialogviewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
        } else if (position <= 0) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // Hold the page in place against the pager's scrolling, so it appears behind the current one.
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
