/*
 * Draws a polyline through the values given to setScore, scaled between the max and min passed
 * with them rather than computed from the data. setScore copies the lists, sets up the paints and
 * asks for a redraw. onDraw then places each point, dot and date from the current view size.
 */
package com.garvolio.ky.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.garvolio.ky.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart of the share price: one point per value, evenly spaced from left to right, the
 * highest value at the top and the lowest at the bottom, with its date under each point.
 */
public class ScoreTrend extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private List<Double> scores = new ArrayList<>();

    private List<String> dates = new ArrayList<>();

    private double max;

    private double min;

    public ScoreTrend(Context context) {
        super(context);
    }

    public ScoreTrend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScore(Context context, List<Double> scores, List<String> dates, double max, double min) {
        // These are copies, so later changes to the caller's lists do not reach the chart.
        this.scores = new ArrayList<>(scores);
        this.dates = new ArrayList<>(dates);
        this.max = max;
        this.min = min;
        linePaint.setColor(Color.parseColor("#E8423F"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DisplayUtil.dp2px(context, 2));
        pointPaint.setColor(Color.parseColor("#E8423F"));
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(DisplayUtil.dp2px(context, 10));
        textPaint.setTextAlign(Paint.Align.CENTER);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first setScore or for an empty list; the paints are also set
        // up only in setScore.
        if (scores.isEmpty()) {
            return;
        }
        float margin = DisplayUtil.dp2px(getContext(), 16);
        // Twice the text size is kept free under the plot for the date labels.
        float textHeight = textPaint.getTextSize() * 2;
        float left = getPaddingLeft() + margin;
        float right = getWidth() - getPaddingRight() - margin;
        float top = getPaddingTop() + margin;
        float bottom = getHeight() - getPaddingBottom() - textHeight;
        // With a single value there is no step, and the point is centred horizontally.
        float step = scores.size() > 1 ? (right - left) / (scores.size() - 1) : 0;
        float radius = DisplayUtil.dp2px(getContext(), 3);
        Path path = new Path();
        for (int i = 0; i < scores.size(); i++) {
            float x = scores.size() > 1 ? left + step * i : (left + right) / 2;
            // Equal max and min put every point in the middle.
            float ratio = max > min ? (float) ((scores.get(i) - min) / (max - min)) : 0.5f;
            // Screen y grows downwards, so a ratio of 1 lands on top and 0 on the bottom; with min
            // 10, max 20 and a value of 15, the point sits halfway.
            float y = bottom - ratio * (bottom - top);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, radius, pointPaint);
            // There may be fewer dates than values, and points past the end of dates get no label.
            if (i < dates.size()) {
                // The baseline sits half a text size above the bottom padding, inside the band
                // kept free for labels.
                canvas.drawText(dates.get(i), x, getHeight() - getPaddingBottom() - textPaint.getTextSize() / 2, textPaint);
            }
        }
        canvas.drawPath(path, linePaint);
    }
}
