/*
 * Glide-backed ImageLoader for the image picker that shows local files by turning each path into a
 * file Uri. The grid and preview methods load the same way, and clearing the memory cache does
 * nothing here.
 */
package com.garvolio.ky.module;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    /**
     * The width and height arguments are not passed on, so Glide sizes the request from the target
     * ImageView.
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)                             //配置上下文
                .load(Uri.fromFile(new File(path)))      //设置图片路径
                .into(imageView);
    }

    /**
     * Uses the same request as displayImage, so a preview gets no separate sizing or caching.
     */
    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)                             //配置上下文
                .load(Uri.fromFile(new File(path)))      //设置图片路径
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {

    }

}
