/*
 * Shows a swipeable gallery of BuildCirclePic images, each page being a child fragment built from
 * that picture's URL. initData() reads the start index, image list, paging and voice options from
 * the arguments. initView() then builds the pager, keeps an indicator of page number and total in
 * step with the selected page, and jumps to the start index. In isTuku mode, an audio button reads
 * voiceMsg aloud through XunFeiSpeak, with the on/off choice persisted under the "speak_tuku"
 * preference and the speaker released when the view is destroyed.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.BuildCirclePic;
import com.dranemex.newtiku.mvp.activity.MainActivity;
import com.dranemex.newtiku.mvp.fragment.ImageDetailFragmentMsg;
import com.dranemex.newtiku.mvpbase.base.BaseFragment;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.view.HackyViewPager;
import com.dranemex.newtiku.view.ImageDetailFragmentTuku;
import com.dranemex.newtiku.view.xunfeivoice.XunFeiSpeak;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewFragment extends BaseFragment{

    /**
     * Argument keys read in initData(); callers must put them in the fragment's arguments Bundle
     * before it is created.
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_NO_SCROLL = "no_scroll";
    public static final String EXTRA_IS_TUKU = "is_tuku";
    public static final String EXTRA_VOICE_MSG = "voice_msg";
    private int pagerPosition;
    /**
     * True once speech has been started for this view, either automatically in initView() or by
     * the first tap on ivAudio.
     */
    private boolean speakTuku;
    private List<BuildCirclePic> photos;
    private GestureDetectorCompat mGestureDetector;
    private boolean noScroll;

    @BindView(R.id.pager)
    HackyViewPager pager;
    @BindView(R.id.indicator)
    TextView indicator;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    private String voiceMsg;
    private boolean isTuku;
    private MainActivity mainActivity;
    private int result;

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void initData() {


        mainActivity = (MainActivity) getActivity();
        // getArguments() must be non-null here; the index defaults to 0 and the boolean flags
        // default to false when their keys are absent.
        int i = getArguments().getInt(EXTRA_IMAGE_INDEX, 0);
        // The list must have been stored as a Serializable ArrayList, otherwise this cast throws
        // ClassCastException.
        photos = (ArrayList<BuildCirclePic>) getArguments().getSerializable(EXTRA_IMAGE_URLS);
        pagerPosition = i;
        noScroll = getArguments().getBoolean(EXTRA_NO_SCROLL, false);
        isTuku = getArguments().getBoolean(EXTRA_IS_TUKU, false);
        voiceMsg = getArguments().getString(EXTRA_VOICE_MSG);
        result = getArguments().getInt("result");

    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // photos may be null, in which case the adapter reports zero pages.
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getChildFragmentManager(), photos);
        pager.setAdapter(mAdapter);
        // With noScroll, the indicator is hidden and paging is switched off through
        // HackyViewPager.
        if (noScroll) {
            indicator.setVisibility(View.GONE);
            pager.setPagingEnabled(false);
        }

        // Shows page 1 at first; the listener below corrects it when the start index is not 0.
        final String text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
        indicator.setText(text);

        // 监听页面的改变，更新指示器显示
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is 0-based, so selecting the third of five pages formats the string
                // with 3 and 5.
                String text = getString(R.string.viewpager_indicator, position + 1,
                        pager.getAdapter().getCount());
                indicator.setText(text);

                }
            });

        // Called after the listener is attached, so moving to a non-zero start index fires
        // onPageSelected and updates the indicator.
        pager.setCurrentItem(pagerPosition);

        pager.setDownScollFinish(true, this);

        // Only tuku mode shows the audio button. Speech starts at once when the stored preference
        // allows it; otherwise the button starts selected, the state that marks speech as off.
        if (isTuku) {
            ivAudio.setVisibility(View.VISIBLE);
            speakTuku = isSpeakTuku();
            if (speakTuku)
                XunFeiSpeak.getInstance().speak(voiceMsg);
            else
                ivAudio.setSelected(true);
        } else
            ivAudio.setVisibility(View.GONE);
    }


    /**
     * Creates a fresh detail fragment per position and reads the outer isTuku flag to choose
     * between the tuku and message fragment types.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        List<BuildCirclePic> photos;

        ImagePagerAdapter(FragmentManager fm, List<BuildCirclePic> photos) {
            super(fm);
            this.photos = photos;
        }


        @Override
        public int getCount() {
            return photos == null ? 0 : photos.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Prefers the original URL, then the bmiddle one, and finally an empty string, so
            // newInstance never receives null.
            String url = photos.get(position).getOriginal();
            if (url == null){
                url = photos.get(position).getBmiddle();
                if (url == null)
                    url = "";
            }
            return isTuku ? ImageDetailFragmentTuku.newInstance(url) : (ImageDetailFragmentMsg.newInstance(url));
        }

    }


    private boolean isSpeakTuku() {
        // Defaults to true, so speech starts automatically until the user turns it off.
        return SharePreferencesUtils.getBoolean(getContext(), "speak_tuku", true);
    }

    private void setSpeakTuku() {
        // Runs after ivAudio has been toggled, so it stores the inverse of the new state: selected
        // means speech off, giving false when the button ends up selected.
        boolean isSelected = !ivAudio.isSelected();
        SharePreferencesUtils.putBoolean(getContext(), "speak_tuku", isSelected);
    }


    @Override
    public void onDestroy(){
        super.onDestroy();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the speaker only in tuku mode, matching initView(), which starts speech only in
        // that mode.
        if(isTuku)
        XunFeiSpeak.getInstance().release();
    }

    @OnClick(R.id.iv_audio)
    public void onViewClicked() {
        // On a first tap when speech never started, voiceMsg is played from the beginning;
        // otherwise a selected (paused) button resumes and an unselected one pauses.
        if (!speakTuku) {
            XunFeiSpeak.getInstance().speak(voiceMsg);
            speakTuku = true;
        } else if (ivAudio.isSelected())
            XunFeiSpeak.getInstance().resume();
        else
            XunFeiSpeak.getInstance().pause();
        // Toggles first and persists second, since setSpeakTuku() reads the new selected state.
        ivAudio.setSelected(!ivAudio.isSelected());
        setSpeakTuku();
    }
}
