/*
 * Draws progress as a reached bar, with the percentage text right after it and an unreached bar
 * filling the rest, so the text moves along with the progress. setProgress and setMax only store
 * the value and redraw.
 */
package com.garvolio.ky.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garvolio.ky.utils.DisplayUtil;

/**
 * Horizontal progress bar with the percentage written after the reached part.
 */
public class NumberProgressBar extends View {

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int progress;

    private int max = 100;

    public NumberProgressBar(Context context) {
        // Delegates, so both constructors set up the paints.
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        reachedPaint.setColor(Color.parseColor("#E8423F"));
        unreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        textPaint.setColor(Color.parseColor("#E8423F"));
        textPaint.setTextSize(DisplayUtil.dp2px(context, 10));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is 1.5 text sizes plus the vertical padding, and the width follows the
        // measure spec.
        int height = (int) (textPaint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The first update may bring a progress above the default max; it shows as full.
        float ratio = max > 0 ? Math.min(1f, Math.max(0f, (float) progress / max)) : 0f;
        // The percentage is cut to a whole number, so 2 of 3 shows 66%.
        String text = (int) (ratio * 100) + "%";
        float textWidth = textPaint.measureText(text);
        float offset = DisplayUtil.dp2px(getContext(), 3);
        float barHeight = DisplayUtil.dp2px(getContext(), 2);
        float left = getPaddingLeft();
        // The span the bar can use once the text and a gap on each side are set aside, so at 100%
        // the text still ends at the right padding.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - offset * 2;
        float centerY = getHeight() / 2f;
        float reachedEnd = left + width * ratio;
        canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        float textStart = reachedEnd + offset;
        // Subtracting half of ascent plus descent centres the text vertically on the bar.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + offset;
        float end = getWidth() - getPaddingRight();
        // At 100% the text ends exactly at end, so the unreached bar is skipped.
        if (unreachedStart < end) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, end, centerY + barHeight / 2, unreachedPaint);
        }
    }
}
