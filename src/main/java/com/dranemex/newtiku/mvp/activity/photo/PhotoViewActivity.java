/*
 * Shows a swipeable full-screen gallery of the images handed over in the launching Intent, with
 * one fragment page per item. initData reads the item list, the start index and the no-scroll flag
 * from the extras, and initView builds the pager from them, so initData must run first. The page
 * counter starts at 1 of the item count and is rewritten on every page selection. With the
 * no-scroll flag set, the counter is hidden and swiping is turned off.
 */
package com.dranemex.newtiku.mvp.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.PhotoViewItem;
import com.dranemex.newtiku.mvp.fragment.ImageDetailFragmentMsg;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * @description :图片点击放大activity
 */
public class PhotoViewActivity extends BaseActivity {

    public final static String EXTRA_IMAGE_URLS = "image_urls";
    public final static String EXTRA_IMAGE_INDEX = "image_index";
    public final static String EXTRA_NO_SCROLL = "no_scroll";
    @BindView(R.id.pager)
    HackyViewPager pager;
    @BindView(R.id.indicator)
    TextView indicator;
    private int pagerPosition;
    private boolean noScroll;
    private List<PhotoViewItem> photos;

    /**
     * Never sets EXTRA_NO_SCROLL, so intents built here open with paging enabled and the counter
     * shown.
     */
    public static Intent newIntent(Context context, ArrayList<PhotoViewItem> photoViewItems, int pagerPosition) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_IMAGE_URLS, photoViewItems);
        intent.putExtra(EXTRA_IMAGE_INDEX, pagerPosition);
        return intent;
    }

    @Override
    protected void initData() {
        photos = getIntent().getParcelableArrayListExtra(EXTRA_IMAGE_URLS);
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        // Missing extras fall back to index 0 and paging enabled. A missing list leaves photos
        // null, which the adapter counts as zero pages.
        noScroll = getIntent().getBooleanExtra(EXTRA_NO_SCROLL, false);
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    @Override
    protected void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black), 0);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), photos);
        pager.setAdapter(mAdapter);

        if (noScroll) {
            indicator.setVisibility(View.GONE);
            pager.setPagingEnabled(false);
        }

        // 更新下标
        String text = getString(R.string.viewpager_indicator, 1, pager.getAdapter()
                .getCount());
        indicator.setText(text);
        // The listener is registered before setCurrentItem so that the jump to the start page also
        // refreshes the counter. For example, with five items and index 2, the format arguments go
        // from 1 and 5 to 3 and 5.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // ignore
            }

            @Override
            public void onPageSelected(int arg0) {
                String text = getString(R.string.viewpager_indicator, arg0 + 1, pager.getAdapter()
                        .getCount());
                indicator.setText(text);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // ignore
            }
        });
        // ViewPager clamps an out-of-range index into the valid pages. With index 0 no selection
        // event fires, which is why the counter was preset to 1.
        pager.setCurrentItem(pagerPosition);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    /**
     * Fragment-state adapter, so pages far from the current one are destroyed and later rebuilt
     * through getItem.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {


        List<PhotoViewItem> photos;

        ImagePagerAdapter(FragmentManager fm, List<PhotoViewItem> photos) {
            super(fm);
            this.photos = photos;
        }

        @Override
        public int getCount() {
            return photos == null ? 0 : photos.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Falls back from getOriginal to getBmiddle and then to an empty string, so the
            // fragment is never given null.
            String url = photos.get(position).getOriginal();
            if (url == null) {
                url = photos.get(position).getBmiddle();
                if (url == null) {
                    url = "";
                }

            }
            return ImageDetailFragmentMsg.newInstance(url);
        }
    }


}
