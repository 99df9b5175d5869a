/*
 * Glide-backed ImageLoader for the image picker that decodes local files at the requested size,
 * bypasses the memory cache and shows a placeholder until the image is ready. Only grid display
 * loads anything; the preview and cache-clearing methods have empty bodies.
 */
package com.garvolio.ky.module;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolio.ky.R;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 功能：图片加载类，实现 ImageLoader 接口。
 */
public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // override makes Glide decode at width by height pixels instead of the view size, and
        // skipMemoryCache keeps each decoded bitmap out of Glide's in-memory cache.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .override(width, height)
                .placeholder(R.drawable.icon_detault);
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .apply(options)
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
    }

    @Override
    public void clearMemoryCache() {

    }
}
