/*
 * Binds one bought-course entity to an item_lesson row. The price and count views are hidden on
 * every row. For live courses the description is hidden and the progress view shows the live
 * status. For other courses the row shows the expiry date and study progress when an end time is
 * present, and the course type then decides whether the progress view is visible. builder() gives
 * the factory the presenter uses to wrap each entity it parses.
 */
package com.dranemex.newtiku.old.mvp_list_demo;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.util.TimeUtil;
import com.dranemex.newtiku.util.http.ZLImageLoader;

public class ClassBoughtItem extends BaseItem<CourseBoughtEntity> {

    public ClassBoughtItem(CourseBoughtEntity txtEntity) {
        super(txtEntity);
    }

    @Override
    public void convert(BaseViewHolder helper, Context context) {
        helper.setVisible(R.id.tv_price,false).setVisible(R.id.ll_count,false);
        helper.setText(R.id.tv_title,mData.getLesson_name());
        ZLImageLoader.getInstance().displayImage(context, mData.getPic(), (ImageView) helper.getView(R.id.iv_photo));
        // is_live is compared as the string "1", so a missing value takes the non-live branch.
        if ("1".equals(mData.getIs_live())){
            helper.setVisible(R.id.tv_des,false);
            helper.setVisible(R.id.tv_progress_of_learn,true);
            // Only statuses 1, 2 and 3 set text, so any other value leaves whatever text the
            // reused view already held.
            if (mData.getLive_status() == 1){
                helper.setText(R.id.tv_progress_of_learn,"直播未开始");
            }else if (mData.getLive_status() == 2){
                helper.setText(R.id.tv_progress_of_learn,"直播中");
            }else if (mData.getLive_status() == 3){
                helper.setText(R.id.tv_progress_of_learn,"直播已结束");
            }
        }else {
            helper.setVisible(R.id.tv_des,true);
            if (!TextUtils.isEmpty(mData.getEnd())){
                // end must be a numeric string, because Long.valueOf throws NumberFormatException
                // on any other text.
                helper.setText(R.id.tv_des,"有效期："+TimeUtil.parseTimeYMD(Long.valueOf(mData.getEnd()).longValue()));
                // learn "0" gives the not-learned text. The progress view is shown, and the type
                // check below may override that.
                if (!"0".equals(mData.getLearn())){
                    // The class_buy_learn format receives two arguments, the learned amount first
                    // and the total length second.
                    helper.setText(R.id.tv_progress_of_learn,String.format(context.getString(R.string.class_buy_learn),mData.getLearn(),mData.getLength()));
                    helper.setVisible(R.id.tv_progress_of_learn,true);
                }else{
                    helper.setText(R.id.tv_progress_of_learn,context.getString(R.string.class_buy_nolearn));
                    helper.setVisible(R.id.tv_progress_of_learn,true);
                }
            }else {
                // Both texts are cleared so that a reused row keeps no date or progress from an
                // earlier course.
                helper.setText(R.id.tv_des,"");
                helper.setText(R.id.tv_progress_of_learn,"");
                helper.setVisible(R.id.tv_progress_of_learn,false);
            }

            // This check runs after the end branch and overrides it: type "0" shows the progress
            // view even when end is empty, and its text is then blank. Type "5" hides it even when
            // progress was set.
            if ("0".equals(mData.getType())){
                helper.setVisible(R.id.tv_progress_of_learn, true);
            }else if ("5".equals(mData.getType())){
                helper.setVisible(R.id.tv_progress_of_learn, false);
            }
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_lesson;
    }

    @Override
    public BaseItem<CourseBoughtEntity>.Builder builder() {
        return new BaseItem<CourseBoughtEntity>.Builder() {

            @Override
            public BaseItem<CourseBoughtEntity> create(CourseBoughtEntity data) {
                // Each entity handed to the builder gets its own new item.
                return new ClassBoughtItem(data);
            }
        };
    }

}
