/*
 * Wraps a ViewPager showing one ImageView per url. setViewUrls replaces the url list and resets to
 * page 0, and the inner adapter builds pages from that list on demand. onMeasure can force the
 * height from the width and ratio, and clicks report the page index to the listener.
 */
package com.dranemex.newtiku.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.util.http.ZLImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: 按图片地址一页一张, 可左右翻页, 点击回调所点位置. 高度 = 宽度 / ratio (ratio 为 0 时按布局).
 */
public class BannerLayout extends FrameLayout {

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private final ViewPager pager;
    /**
     * An owned copy, so later changes to the caller's list do not reach the adapter unnoticed.
     */
    private final List<String> urls = new ArrayList<>();
    private OnBannerItemClickListener listener;
    /**
     * When set, it is used as the load context in place of the view's own context.
     */
    private Activity activity;
    private double ratio;

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new BannerAdapter());
    }

    /** 图片随此页面加载 */
    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    /** 宽高比, 如 3.5 即宽 350 高 100 */
    public void setRatio(double ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    public void setViewUrls(List<String> viewUrls) {
        urls.clear();
        if (viewUrls != null) {
            urls.addAll(viewUrls);
        }
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0);
    }

    public int getCount() {
        return urls.size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a width of 700 with ratio 3.5 forces an exact height of 200. An unspecified
        // width has no usable size, so the ratio is skipped.
        if (ratio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and rebuild every page on
            // notifyDataSetChanged, so new urls replace old images.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 图片未到时显示占位底色
            image.setBackgroundResource(R.drawable.banner_placeholder);
            ZLImageLoader.getInstance().displayImage(activity != null ? activity : getContext(), urls.get(position), image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the index the page was built for, which is captured when the
                        // page is created.
                        listener.onItemClick(position);
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
