/*
 * Stand-in for com.zqg.dialogviewpager.StepDialog: a dialog that pages through the given image
 * resources (a step-by-step guide), shown through a framework FragmentManager.
 */
package com.zqg.dialogviewpager;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

public class StepDialog extends DialogFragment {

    private int[] images = new int[0];
    private ViewPager.PageTransformer pageTransformer;
    private boolean canceledOnTouchOutside;

    public static StepDialog getInstance() {
        return new StepDialog();
    }

    public StepDialog setImages(int[] images) {
        this.images = images;
        return this;
    }

    public StepDialog setPageTransformer(ViewPager.PageTransformer pageTransformer) {
        this.pageTransformer = pageTransformer;
        return this;
    }

    public StepDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, "StepDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewPager pager = new ViewPager(getActivity());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setImageResource(images[position]);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (pageTransformer != null) {
            pager.setPageTransformer(false, pageTransformer);
        }
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.7f);
        dialog.setContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }
}
