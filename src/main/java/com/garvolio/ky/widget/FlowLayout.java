/*
 * A wrapping row container whose measure and layout passes walk the children the same way: both
 * skip GONE children, place them left to right with fixed spacing, and start a new line when the
 * next child would not fit. Call setFlag before setUrls, because the crop style is read only when
 * the avatars are created.
 */
package com.garvolio.ky.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolio.ky.utils.DisplayUtil;

import java.util.List;

/**
 * Lays its children out left to right, wrapping to a new line when a line is full. setUrls fills
 * it with one avatar per image URL; setFlag(true) shows the avatars as circles.
 */
public class FlowLayout extends ViewGroup {

    private static final int AVATAR_DP = 30;

    private static final int SPACING_DP = 6;

    private boolean circle;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlag(boolean circle) {
        this.circle = circle;
    }

    public void setUrls(List<String> urls) {
        removeAllViews();
        // Every avatar is a fixed 30 dp square, converted to pixels.
        int size = DisplayUtil.dp2px(getContext(), AVATAR_DP);
        RequestOptions options = circle ? RequestOptions.circleCropTransform() : RequestOptions.centerCropTransform();
        for (String url : urls) {
            ImageView avatar = new ImageView(getContext());
            addView(avatar, new LayoutParams(size, size));
            Glide.with(getContext()).load(url).apply(options).into(avatar);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, so every child goes on one line.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int spacing = DisplayUtil.dp2px(getContext(), SPACING_DP);
        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // A line never wraps while it is empty, so a child wider than the row still gets a
            // line of its own.
            if (bounded && lineWidth > 0 && lineWidth + spacing + childWidth > maxWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // Spacing goes only between children: at density 3 the 6 dp spacing is 18 px, so two
            // 90 px avatars make a 198 px line.
            lineWidth += (lineWidth > 0 ? spacing : 0) + childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last line is never closed inside the loop, so it is folded in here.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize caps the wanted size by an AT_MOST limit and takes an EXACTLY size as given.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int spacing = DisplayUtil.dp2px(getContext(), SPACING_DP);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            // x already holds the spacing after the previous child, so this is the same wrap test
            // onMeasure uses, checked against the laid-out width.
            if (x > getPaddingLeft() && x + childWidth > right) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + child.getMeasuredHeight());
            x += childWidth + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
