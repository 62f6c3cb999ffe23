/*
 * Pager adapter that creates one PinchImageView per file in the bean's file list. It decodes each
 * file as a bitmap when its page is created and removes the view when the page is destroyed.
 */
package com.talriza.app.mstarchelper2.functions.feedbackandhelp.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;


/**
 * PictureDetail类的适配器
 */

public class PictureViewPagerAdapter extends PagerAdapter {
    private Context context;
    private BigImageBean bigImageBean;

    public PictureViewPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Tells the pager to read getCount again, so the new list takes effect.
     */
    public void setBigImageBean(BigImageBean bigImageBean) {
        this.bigImageBean = bigImageBean;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PinchImageView imageView = new PinchImageView(context);
        // A sample size of 1 decodes the file at full resolution. decodeFile returns null if the
        // file cannot be decoded.
        imageView.setImageBitmap(BitmapFactory.decodeFile(bigImageBean.getFileList().get(position).getAbsolutePath(), getBitmapOption(1)));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The object returned for each page is its view, so identity comparison is enough.
        return arg0 == (arg1);
    }

    @Override
    public int getCount() {
        // Gives zero pages until a bean is set.
        return bigImageBean == null ? 0 : bigImageBean.getFileList().size();
    }

    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        // Requests a garbage collection before every decode.
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

}
