/*
 * Reads a list of image addresses from the intent and pages through them full screen, one
 * ImageView per page loaded with Glide, opening at the given index.
 */
package com.garvolio.ky.module.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvolio.ky.R;
import com.garvolio.ky.base.RxBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图: pages the images of the "mImageUrls" extra, starting at "position"; a tap on an image closes the screen.
 */
public class ImageViewPagerActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_view_pager;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing extra becomes an empty list, so the pager then has no pages instead of
        // failing.
        final List<String> urls = getIntent().getStringArrayListExtra("mImageUrls") == null
                ? new ArrayList<String>() : getIntent().getStringArrayListExtra("mImageUrls");
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself, so the page key and its view are
                // the same object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Glide loads asynchronously and is tied to this activity, so pending loads stop
                // when it is destroyed.
                Glide.with(ImageViewPagerActivity.this).load(urls.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages outside the pager's offscreen range are removed here and rebuilt later by
                // instantiateItem.
                container.removeView((View) object);
            }
        });
        // Defaults to the first page; ViewPager clamps an index past either end to a valid page.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    public void initToolBar() {
    }
}
