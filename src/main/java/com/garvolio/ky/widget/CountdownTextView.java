package com.garvolio.ky.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Counts down to the start of a timed red packet: "HH:mm:ss" while it is to come, then
 * "抢红包中.." once the start time is reached (also when it has already passed).
 */
public class CountdownTextView extends CountdownSecondTextView {

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String timeText(long left) {
        if (left <= 0) {
            return "抢红包中..";
        }
        return super.timeText(left);
    }
}
