/*
 * Stand-in for the GDT (Tencent ads) SDK: one express ad as a view. render() shows the ad's image
 * (served by the stand-in server) through Glide and reports onRenderSuccess; clicks and exposure
 * do nothing more.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    /** Pattern type of an image ad (2 is a video ad). */
    private static final int PATTERN_IMAGE = 1;

    private final JsonObject ad;
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;

    NativeExpressADView(Context context, ADSize size, JsonObject ad, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.ad = ad;
        this.listener = listener;
        setLayoutParams(new ViewGroup.LayoutParams(size.width == ADSize.FULL_WIDTH ? ViewGroup.LayoutParams.MATCH_PARENT : size.width,
                size.height == ADSize.AUTO_HEIGHT ? ViewGroup.LayoutParams.WRAP_CONTENT : size.height));
    }

    private String text(String key) {
        return ad.has(key) ? ad.get(key).getAsString() : "";
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override
            public String getTitle() {
                return text("title");
            }

            @Override
            public String getDesc() {
                return text("desc");
            }

            @Override
            public int getAdPatternType() {
                return PATTERN_IMAGE;
            }

            @Override
            public <T> T getProperty(Class<T> type) {
                return null;
            }
        };
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void render() {
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Glide.with(getContext()).load(text("imageUrl")).into(image);
        listener.onRenderSuccess(this);
    }

    public void destroy() {
        removeAllViews();
    }
}
