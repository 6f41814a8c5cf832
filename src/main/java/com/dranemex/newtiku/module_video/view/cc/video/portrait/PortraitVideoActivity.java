/*
 * Full-screen activity that plays one video in a vertical ViewPager2. initData reads the
 * OpenParamsBean passed by open and asks the view model to load play info from its play_params.
 * When the view model fires loadingOk, setPlayInfo copies the info fields into a single
 * VideoParams, builds a VideoAdapter and attaches it to the pager. On later page changes, each
 * player the adapter tracks is told whether it belongs to the selected page, and onDestroy
 * destroys them all.
 */
package com.dranemex.newtiku.module_video.view.cc.video.portrait;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ScreenUtils;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.databinding.ActivityPortraitVideoBinding;
import com.dranemex.newtiku.library_base.mvvm.base_view.BaseActivity;
import com.dranemex.newtiku.module_video.application.VideoModelFactory;
import com.dranemex.newtiku.module_video.view.cc.view.CCVideoView2;
import com.dranemex.newtiku.module_video.view.cc.view.bean.VideoParams;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.dranemex.newtiku.network.bean.video.PlayVideoInfo;
import com.dranemex.newtiku.network.util.SplitUrlParamUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortraitVideoActivity extends BaseActivity<ActivityPortraitVideoBinding, PortraitCCVideoViewModel> {
    private Map<String,String> params;//新过来的视频数据

    private OpenParamsBean mData;

    private VideoAdapter videoAdapter;
    private List<VideoParams> objects;
    private String wk_id,lesson_id;
    /**
     * Stays true until the first onPageSelected call, which then skips the play-status loop.
     */
    private boolean isFirst=true;

    /**
     * A null data leaves the extra out, so initData loads nothing. FLAG_ACTIVITY_NEW_TASK lets
     * this start from a context that isn't an activity.
     */
    public static void open(Context context, OpenParamsBean data) {
        Intent intent = new Intent(context, PortraitVideoActivity.class);
        if (data != null) {
            intent.putExtra("params", data);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public PortraitCCVideoViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        VideoModelFactory factory = VideoModelFactory.getInstance(getApplication(), new PortraitCCViewModel());
        // The factory supplies the PortraitCCViewModel model that the view model's constructor
        // takes.
        return new ViewModelProvider(this, factory).get(PortraitCCVideoViewModel.class);
    }




    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //完成了 直接播放

        viewModel.mUi.loadingOk.observe(this, aBoolean -> {

            if(viewModel.mVideoInfo!=null){
                PlayVideoInfo.ResultBean.InfoBean info=viewModel.mVideoInfo.get();
                // Only a non-null info goes on to build the pager and player.
                if(info!=null){
                    setPlayInfo(info.getCc_id(),info.getCc_key(),info.getCc_uid(),info.getCheck_code(),info.getId(),info.getPayer_name());
                }

            }



        });


        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if(!isFirst) {
                    HashMap<String, CCVideoView2> map = videoAdapter.getCCView();
                    for (Map.Entry<String, CCVideoView2> entry : map.entrySet()) {
                        // Keys are the cc_id with the page position appended, matching how
                        // VideoAdapter stores each view; for cc_id "abc" on page 0 the key is
                        // "abc0". The matching view gets false and every other view gets true.
                        if (!entry.getKey().equals(objects.get(position).getCc_id() + position)) {
                            //只需要暂停当前不是播放的其他几个 只有一个在播放
                            entry.getValue().changePlayStatus(true);
                        } else {
                            entry.getValue().changePlayStatus(false);

                        }
                    }
                }
                isFirst=false;
            }
        });

    }

    /**
     * Builds a one-item list from the loaded info, so the pager holds a single page. Each call
     * replaces objects and videoAdapter, which the page callback and onDestroy read.
     */
    private void setPlayInfo(String cc_id, String cc_key, String cc_uid, String checkCode,String wkId,String payerName) {
        VideoParams videoParams=new VideoParams();
        videoParams.setCc_id(cc_id);
        videoParams.setCheck_code(checkCode);
        videoParams.setCc_key(cc_key);
        videoParams.setPayer_name(payerName);
        videoParams.setCc_uid(cc_uid);
        // Concatenating with an empty string turns a null wkId into the text "null" rather than
        // passing null.
        videoParams.setWkId(""+wkId);
        objects=new ArrayList<>();
        objects.add(videoParams);
        videoAdapter = new VideoAdapter(PortraitVideoActivity.this);
        videoAdapter.setNewData(objects);

        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        binding.viewPager.setAdapter(videoAdapter);

        videoAdapter.notifyDataSetChanged();


        viewModel.showContent();//首次加载成功


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // videoAdapter is null if play info never loaded, and then there are no players to
        // destroy.
        if(videoAdapter!=null){
            HashMap<String, CCVideoView2> cc=videoAdapter.getCCView();
            if(cc!=null) {
                for (Map.Entry<String, CCVideoView2> entry : cc.entrySet()) {
                    entry.getValue().onDestroy();//全部都要销毁
                }
            }

        }
    }

    @Override
    public void initData() {
        ScreenUtils.setFullScreen(this);
        if(getIntent()!=null && getIntent().getExtras()!=null){
            Bundle extras = getIntent().getExtras();
            if (extras!= null) {
                mData=(OpenParamsBean)extras.getSerializable("params");

                if(mData!=null) {
                    // Only a non-empty play_params triggers a load; without it the screen stays
                    // without a player.
                    if(!TextUtils.isEmpty(mData.getPlay_params()) ){
                        // params holds the query parameters split from the bean's url, kept apart
                        // from the play_params used for the request.
                        params = SplitUrlParamUtil.urlSplit(mData.getUrl());
                        viewModel.getPlayVideoInfo(mData.getPlay_params());
                    }

                }
            }
        }


    }

    public void setViewPagerItem(int item) {
        binding.viewPager.setCurrentItem(item, true);
    }



    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_portrait_video;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
