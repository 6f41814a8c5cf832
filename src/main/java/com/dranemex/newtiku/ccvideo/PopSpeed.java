/*
 * Shows a small popup list of playback speeds anchored below a view and reports the chosen speed
 * as a float. The constructor inflates the layout, builds the list and creates the popup, so
 * showAsDropDown and dismiss can be called right after construction. The adapter and the outer
 * class share selectPostion: binding reads it to colour the rows, and a click writes it, calls the
 * listener and redraws. On dismissal the anchor view's background is reset if it is a
 * RoundTextView, then the optional dismiss listener runs.
 */
package com.dranemex.newtiku.ccvideo;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.util.DensityUtil;

public class PopSpeed {

    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private setSpeedsClickListener onSpeedClickListener;
    private Context mContext;
    /**
     * Row order must match the switch in getSpeedByPosition, so reordering labels means changing
     * both.
     */
    private String[] speeds = {"2.0X","1.5X","1.0X"};
    /**
     * Index into speeds of the highlighted row, starting at 2, which is 1.0X.
     */
    private int selectPostion = 2;//默认1.0倍播放
    /**
     * Reapplied to the popup's content view on every show to keep it in immersive full-screen
     * mode.
     */
    private static final int FULL_SCREEN_FLAG = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    /**
     * View whose background is reset when the popup closes.
     */
    private View clickView;
    private PopupWindow.OnDismissListener disListener;

    public PopSpeed(Context mContext,View view) {
        this.mContext = mContext;
        clickView = view;
        initView();
        initEvent();
    }

    public void setDisListener(PopupWindow.OnDismissListener disListener) {
        this.disListener = disListener;
    }

    public void setSpeedsClickListener(setSpeedsClickListener onSpeedsClickListener) {
        this.onSpeedClickListener = onSpeedsClickListener;
    }

    /**
     * 初始化控件
     */
    public void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_speed, null);
        recyclerView = view.findViewById(R.id.rlv_speed);

        initRecyclerView();
        // Fixed size of 60 by 150 dp, converted to pixels; the three rows have to fit in that
        // height.
        popupWindow = new PopupWindow(view, DensityUtil.dip2px(mContext, 60), DensityUtil.dip2px(mContext, 150));
        // Installed once here; disListener is read at dismiss time, so setDisListener can be
        // called any time before the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(clickView instanceof RoundTextView){
                    ((RoundTextView)clickView).getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.red2e));
                }
                if(disListener!=null){
                    disListener.onDismiss();
                }
            }
        });
    }


    public void initRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new SpeedAdapter());
    }

    class SpeedAdapter extends RecyclerView.Adapter<ItemHolder> {

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_speed,parent,false);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(final ItemHolder holder, final int position) {
            holder.speedText.setText(speeds[position]);
            // Only the selected row gets the red text; every other row is reset to white because
            // rows are reused.
            if(selectPostion == position){
                holder.speedText.setTextColor(ContextCompat.getColor(mContext,R.color.colorPrimaryRed));
            }else{
                holder.speedText.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current speed does nothing: no callback and no redraw.
                    if(position == selectPostion){
                        return;
                    }
                    selectPostion = position;
                    if(onSpeedClickListener!=null){
                        // Example: tapping row 1 sends 1.5f.
                        float speed = getSpeedByPosition(position);
                        onSpeedClickListener.onItemClick(speed);
                    }
                    // A full refresh is needed because both the old and the new row change colour.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return speeds.length;
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder{

        TextView speedText;

        public ItemHolder(View itemView) {
            super(itemView);
            speedText = itemView.findViewById(R.id.tv_speed);
        }
    }

    /**
     * Maps 0 to 2.0 and 1 to 1.5; any other index, including 2 or an out-of-range value, gives
     * 1.0.
     */
    public float getSpeedByPosition(int position){
        float speed = 1.0f;
        switch (position){
            case 0:
                speed = 2.0f;
                break;
            case 1:
                speed = 1.5f;
                break;
        }
        return  speed;
    }

    public interface setSpeedsClickListener {
        void onItemClick(float speed);
    }

    public void initEvent() {

    }

    public void showAsDropDown(View parent, boolean isLandscape) {
        //下拉偏移
        if (isLandscape) {
            // Landscape shifts the popup 34 dp down with no horizontal shift.
            popupWindow.showAsDropDown(parent, 0, DensityUtil.dip2px(parent.getContext(), 34));
        } else {
            int top = DensityUtil.dip2px(parent.getContext(), 12);
            int horizontal = DensityUtil.dip2px(parent.getContext(), 30);
            // The value named top is passed as the x offset (12 dp) and horizontal as the y offset
            // (30 dp).
            popupWindow.showAsDropDown(parent, top, horizontal);
        }

        popupWindow.getContentView().setSystemUiVisibility(FULL_SCREEN_FLAG);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        // update applies the focus and outside-touch settings changed after the popup was shown.
        popupWindow.update();
    }

    //收起布局
    public void dismiss() {
        // Closing runs the dismiss listener set up in initView.
        popupWindow.dismiss();
    }
}
