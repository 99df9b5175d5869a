/*
 * Stand-in for com.ccr.threelinkkagelibrary.view.CityPickerView: a dialog at the bottom of the screen
 * with three wheels (province, city, district) over the region list in the asset
 * standin_regions.json, preset to the given names, and a bar with cancel, title and submit.
 * Submit tells the OnSimpleCitySelectListener the picked names.
 */
package com.ccr.threelinkkagelibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ccr.threelinkkagelibrary.listener.OnSimpleCitySelectListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class CityPickerView {

    private final Context context;
    private final JsonArray provinces;
    private final String province;
    private final String city;
    private final String district;

    private boolean cancelable = true;
    private int textSize = 18;
    private String title = "";
    private int titleSize = 16;
    private int cancelTextColor = Color.BLACK;
    private int cancelTextSize = 14;
    private int submitTextColor = Color.BLACK;
    private int submitTextSize = 14;
    private int underLineColor = Color.LTGRAY;
    private int headBackgroundColor = Color.WHITE;
    private OnSimpleCitySelectListener listener;

    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;

    public CityPickerView(Context context, String province, String city, String district) {
        this.context = context;
        this.province = province;
        this.city = city;
        this.district = district;
        // Unlike the library, which ships its own region data, this stub reads the whole list from
        // the app's standin_regions.json asset when it is constructed, and throws
        // IllegalStateException right away if that file cannot be read.
        try (Reader reader = new InputStreamReader(context.getAssets().open("standin_regions.json"), StandardCharsets.UTF_8)) {
            provinces = JsonParser.parseReader(reader).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException("region list not readable", e);
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** Text size of the wheels, in sp (shown from Android 10 on). */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setCancelTextSize(int size) {
        cancelTextSize = size;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setSubmitTextSize(int size) {
        submitTextSize = size;
    }

    /** Colour of the line under the cancel / submit bar. */
    public void setUnderLineColor(int color) {
        underLineColor = color;
    }

    public void setHeadBackgroundColor(int color) {
        headBackgroundColor = color;
    }

    public void setOnCitySelectListener(OnSimpleCitySelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout head = new LinearLayout(context);
        head.setBackgroundColor(headBackgroundColor);
        TextView cancel = barText("取消", cancelTextColor, cancelTextSize);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView titleView = barText(title, Color.BLACK, titleSize);
        TextView submit = barText("确定", submitTextColor, submitTextSize);
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                String p = provincePicker.getDisplayedValues()[provincePicker.getValue()];
                String c = cityPicker.getDisplayedValues()[cityPicker.getValue()];
                String d = districtPicker.getDisplayedValues()[districtPicker.getValue()];
                listener.onCitySelect(p, c, d);
                listener.onCitySelect(p + c + d);
            }
        });
        head.addView(cancel);
        head.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        head.addView(submit);
        root.addView(head);
        View line = new View(context);
        line.setBackgroundColor(underLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(context);
        provincePicker = wheel(wheels);
        cityPicker = wheel(wheels);
        districtPicker = wheel(wheels);
        root.addView(wheels);

        int p = indexOf(provinces, province);
        fill(provincePicker, provinces, p);
        fillCities(p, city, district);
        provincePicker.setOnValueChangedListener((picker, oldValue, newValue) -> fillCities(newValue, null, null));
        cityPicker.setOnValueChangedListener((picker, oldValue, newValue) ->
                fill(districtPicker, districtsOf(provincePicker.getValue(), newValue), 0));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView barText(String text, int color, int size) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(size);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private NumberPicker wheel(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    context.getResources().getDisplayMetrics()));
        }
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Shows the cities of province p and the districts of the chosen city, preset by name (first if not found). */
    private void fillCities(int p, String cityName, String districtName) {
        JsonArray cities = provinces.get(p).getAsJsonObject().getAsJsonArray("cities");
        int c = indexOf(cities, cityName);
        fill(cityPicker, cities, c);
        JsonArray districts = districtsOf(p, c);
        int d = 0;
        for (int i = 0; i < districts.size(); i++) {
            if (districts.get(i).getAsString().equals(districtName)) {
                d = i;
            }
        }
        fill(districtPicker, districts, d);
    }

    private JsonArray districtsOf(int p, int c) {
        return provinces.get(p).getAsJsonObject().getAsJsonArray("cities")
                .get(c).getAsJsonObject().getAsJsonArray("districts");
    }

    private static int indexOf(JsonArray places, String name) {
        for (int i = 0; i < places.size(); i++) {
            if (places.get(i).getAsJsonObject().get("name").getAsString().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    /** Puts the names (objects' "name", or plain strings) on the wheel and selects one. */
    private static void fill(NumberPicker picker, JsonArray places, int selected) {
        String[] names = new String[places.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = places.get(i).isJsonObject()
                    ? places.get(i).getAsJsonObject().get("name").getAsString()
                    : places.get(i).getAsString();
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(selected);
        picker.setWrapSelectorWheel(false);
    }
}
