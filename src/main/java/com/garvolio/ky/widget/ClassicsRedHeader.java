/*
 * Gives SmartRefreshLayout a fixed-text refresh header by making a TextView its own header view.
 */
package com.garvolio.ky.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * 红色刷新头：红包详情页的 SmartRefreshLayout 刷新时显示在列表上方的一行白字。
 */
public class ClassicsRedHeader extends TextView implements RefreshHeader {

    public ClassicsRedHeader(Context context) {
        super(context);
        setText("正在刷新...");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#FFEE3244"));
        setGravity(Gravity.CENTER);
        // Twelve dp of vertical padding, converted to pixels with the screen density, gives 24 px
        // at density 2.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
    }

    @Override
    public View getView() {
        // The refresh layout is handed the text view itself.
        return this;
    }
}
