/*
 * Runs the first-launch guide: four full-screen images in a ViewPager, with a privacy dialog shown
 * over them as soon as the view is built. Declining the dialog exits the app through
 * ApplicationEx. Accepting stores "agree_privacy_policy" as true and closes the dialog. Tapping
 * the image on the last page records, through SharePreferencesUtils.setHasOpened, that the guide
 * has been seen, then finishes the activity. onDestroy cancels the Timer and TimerTask when they
 * are set.
 */
package com.dranemex.newtiku.mvp.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.old.login.PrivacyPolicyActivity;
import com.dranemex.newtiku.old.login.PrivacyPolicyActivity2;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.SpanUtils;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private AlertDialog mDialog;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private int videoDuration = 127;
    /**
     * The number and order of pages come from this array, and its last entry is the page whose
     * image closes the guide.
     */
    private int[] imageRes = new int[]{R.drawable.pic_guide_one, R.drawable.pic_guide_tow, R.drawable.pic_guide_three, R.drawable.pic_guide_four};

    private ArrayList<View> viewList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Tints the status bar with the transparent colour at alpha 0.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0);

        initViewPager();

        showPrivacyDialog();
    }

    private void showPrivacyDialog() {
        // Because the dialog is not cancelable, back presses cannot close it, so the user has to
        // pick one of the two buttons.
        mDialog = new AlertDialog.Builder(getContext())
                .setContentView(R.layout.dialog_guide_privacy)
                .setCancelable(false)
                .setOnClickLisenter(R.id.privacy_cancel, v -> {
                    ApplicationEx.getInstance().exitApp();
                })
                .setOnClickLisenter(R.id.privacy_ok, v -> {
                    SharePreferencesUtils.putBoolean(getContext(), "agree_privacy_policy", true);
                    // Reading mDialog inside the lambda works because a click can only happen
                    // after show() has returned and the field has been assigned.
                    mDialog.dismiss();
                })
                .show();
        TextView tvContent = (TextView) mDialog.getView(R.id.dialog_message);
        // LinkMovementMethod is what makes clickable spans respond to taps; without it, the policy
        // links would be drawn but do nothing.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(generatePrivacySpan());
    }

    private CharSequence generatePrivacySpan() {
        String prefix = getString(R.string.dialog_privacy);
        String privacy1 = getString(R.string.service_privacy1);
        String privacy2 = getString(R.string.service_privacy2);
        // This intent is built once and reused for every tap on the second link.
        Intent intent = new Intent(this, PrivacyPolicyActivity2.class);
        // The two click listeners are passed in the same order as the two policy strings: the
        // first starts PrivacyPolicyActivity and the second starts PrivacyPolicyActivity2.
        return SpanUtils.setColorClick(prefix, privacy1, privacy2,
                getResources().getColor(R.color.hint_blue), v -> startActivity(new Intent(this, PrivacyPolicyActivity.class)),
                v -> startActivity(intent));
    }

    private void initCountDown() {
        mTimer = new Timer();
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    private void initViewPager() {
        int length = imageRes.length;
        for (int i = 0; i < length; i++) {
            // Inflated with attachToRoot false so that the adapter controls when each page is
            // added to the pager.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_guide, mViewPager, false);
            ImageView imageView = view.findViewById(R.id.iv_guide);
            imageView.setImageResource(imageRes[i]);
            viewList.add(view);
            // Only the last page gets a click listener; with four images, that is the page where i
            // == 3.
            if (i == length - 1) {
                imageView.setOnClickListener(v -> {
                    SharePreferencesUtils.setHasOpened(getContext());
                    finish();
                });
            }
        }
        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The page view itself serves as the page key, which is why isViewFromObject
                // compares by identity.
                container.addView(viewList.get(position));
                return viewList.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Views are removed from the container but kept in viewList, so showing a page
                // again reuses the same view and its listener.
                container.removeView(viewList.get(position));
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        };
        mViewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
    }

}
