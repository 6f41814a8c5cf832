/*
 * Shows download status as either a large icon or a small icon inside a round progress ring.
 * setState stores the progress and picks one of four looks from a state code. setMax sets the
 * ring's scale and is passed straight to RoundProgressBar.
 */
package com.dranemex.newtiku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.util.DensityUtil;

public class DownLoadProgressBar extends RelativeLayout {
    private RoundProgressBar roundProgressBar;
    private ImageView ivBig;
    private ImageView ivSmall;
    private int paddingLeft;
    private long mProgress;
  public   DownLoadProgressBar(Context context) {
        super(context);
        init();
    }

    public DownLoadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DownLoadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    public void init(){
      initView();
    }
    public void initView(){
        View view= LayoutInflater.from(getContext()).inflate(R.layout.layout_download_progressbar,null);
        roundProgressBar=view.findViewById(R.id.RoundProgressBar);
        ivBig=view.findViewById(R.id.iv_big);
        ivSmall=view.findViewById(R.id.iv_small);
        // 1.5dp converted to pixels; only the paused icon uses it, as left padding.
        paddingLeft= DensityUtil.dip2px(getContext(),1.5f);
        addView(view);

    }
    public void setMax(long max){
        roundProgressBar.setMax(max);
    }
    /**
     * 100 and 200 show downloading, 300 paused, 400 finished, and any other code the idle icon.
     * Example: setState(50, 300) shows the pause icon with the ring at 50.
     */
    public void setState(long progress, int state){
        this.mProgress=progress;
        switch (state){
            case 100:
            case 200:
                downloading();
                 break;
            case 300:
               downloadPause();
               break;
            case 400:
                downloadFinish();
                  break;
            default:
                downloadDefault();
        }

    }
    private void downloadDefault(){
        ivBig.setVisibility(VISIBLE);
        ivBig.setImageResource(R.drawable.ic_download_default);
        ivSmall.setVisibility(GONE);
        roundProgressBar.setVisibility(GONE);
    }
    private void downloading(){
        ivBig.setVisibility(GONE);
        ivSmall.setVisibility(VISIBLE);
        ivSmall.setImageResource(R.drawable.ic_download_ing);
        // Resets the padding, because the same small ImageView may still carry the paused state's
        // left padding.
        ivSmall.setPadding(0,0,0,0);
        roundProgressBar.setVisibility(VISIBLE);
        // Uses the progress stored by setState just before this call.
        roundProgressBar.setProgress(mProgress);
    }
    private void downloadPause(){
        ivBig.setVisibility(GONE);
        ivSmall.setVisibility(VISIBLE);
        ivSmall.setImageResource(R.drawable.download_red_play);
        ivSmall.setPadding(paddingLeft,0,0,0);
        roundProgressBar.setVisibility(VISIBLE);
        roundProgressBar.setProgress(mProgress);
    }
    private void downloadFinish(){
        ivBig.setVisibility(VISIBLE);
        ivBig.setImageResource(R.drawable.ic_download_finish);
        ivSmall.setVisibility(GONE);
        roundProgressBar.setVisibility(GONE);
    }
}
