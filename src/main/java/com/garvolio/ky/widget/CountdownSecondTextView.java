package com.garvolio.ky.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Counts seconds down to zero, showing "HH:mm:ss" through the format given to init.
 * init(format, seconds) sets what the next start(id) counts; start(id) runs a once-a-second timer
 * under that id, whose first tick comes after start has returned, and the last one shows 00:00:00.
 * A started timer stays in mTimerMap until destroyTimer(id).
 */
public class CountdownSecondTextView extends AppCompatTextView {

    public Map<Integer, Runnable> mTimerMap = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private String format = "%s";

    private long seconds;

    public CountdownSecondTextView(Context context) {
        super(context);
    }

    public CountdownSecondTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownSecondTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(String format, long seconds) {
        this.format = format;
        this.seconds = Math.max(seconds, 0);
    }

    public void start(final int timerId) {
        destroyTimer(timerId);
        Runnable timer = new Runnable() {
            private long left = seconds;

            @Override
            public void run() {
                setText(String.format(format, timeText(left)));
                // A text watcher may have destroyed this timer during setText.
                if (left > 0 && mTimerMap.get(timerId) == this) {
                    left--;
                    handler.postDelayed(this, 1000);
                }
            }
        };
        mTimerMap.put(timerId, timer);
        handler.post(timer);
    }

    public void destroyTimer(int timerId) {
        Runnable timer = mTimerMap.remove(timerId);
        if (timer != null) {
            handler.removeCallbacks(timer);
        }
    }

    /**
     * The text shown with left seconds to go.
     */
    protected String timeText(long left) {
        return String.format(Locale.CHINA, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60);
    }
}
