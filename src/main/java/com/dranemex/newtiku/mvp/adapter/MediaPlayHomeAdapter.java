/*
 * Binds live-class list items to one of two row layouts, chosen by each item's type: type 0 is the
 * large card and type 1 is the compact row. Both forms load the teacher avatar, show the class and
 * teacher names, hide the subscriber count once the start time has passed, and set up a state
 * button from living_now and is_sub. Tapping a live item opens CCLiveActivity. Tapping reserve
 * posts EVENTBUS_IS_SUB with the item id on the default EventBus and updates only the row's views;
 * the item's own fields are not changed here.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.ccvideo.live.CCLiveActivity;
import com.dranemex.newtiku.entity.MediaPlayHomeEntity;
import com.dranemex.newtiku.util.SystemUtils;
import com.dranemex.newtiku.util.TimeUtil;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.util.http.ZLImageLoader;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.library_base.view.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播列表适配器
 */
public class MediaPlayHomeAdapter extends BaseMultiItemQuickAdapter<MediaPlayHomeEntity.ResultBean.ListBean, BaseViewHolder> {

    /**
     * Maps view type 0 to fragment_live_bigitem and type 1 to fragment_live_item. convert binds
     * only these two types.
     */
    public MediaPlayHomeAdapter(Context mContext, @Nullable List<MediaPlayHomeEntity.ResultBean.ListBean> data) {
        super(data);
        addItemType(0, R.layout.fragment_live_bigitem);
        addItemType(1, R.layout.fragment_live_item);
        // Fills the inherited mContext, which is used for avatar loading and for the
        // BuriedPointStatistics calls.
        this.mContext = mContext;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(final BaseViewHolder helper, final MediaPlayHomeEntity.ResultBean.ListBean item) {
        // Case 0 binds the large layout and case 1 binds the compact one. Any other type leaves
        // the row as it is.
        switch (helper.getItemViewType()) {
            case 0: {
                // The whole card opens the live room only while living_now is 1; taps at other
                // times do nothing. A new listener is set on each bind, so it replaces the one
                // left by the item this recycled row showed before.
                helper.getView(R.id.big_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getLiving_now() == 1) {//正在直播
                            BuriedPointStatistics.execute(mContext, "10086", "直播列表页");
                            CCLiveActivity.startCCLiveActivity(item.getId(), view.getContext(), item.getSubject_id());
                        }
                    }
                });

                CircleImageView iv_big_avater = ((CircleImageView) helper.getView(R.id.iv_big_avater));
                String avatar = SystemUtils.getAvatarByUid(item.getTeacher_uid());
                ZLImageLoader.getInstance().displayImage(mContext, avatar, iv_big_avater, ZLImageLoader.getAvatarConfig());
                // Registers tv_live_zt for the adapter's child-click callback. The branches below
                // may also set their own listener on the same view.
                helper.addOnClickListener(R.id.tv_live_zt);
                // The row is first reset to the unreserved state because it may be recycled from a
                // reserved item. The branches below then override this as needed.
                helper.getView(R.id.tv_live_zt).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_live_zt_yue).setVisibility(View.GONE);
                // Not live and not reserved: a tap reserves. The handler posts the item id, swaps
                // to the reserved label at once, and shows sub_count + 1 (e.g. 12 becomes 13)
                // without waiting for any reply.
                if (item.getLiving_now() == 0 && item.getIs_sub() == 0) {//直播未开始 -- 预约直播
                    helper.getView(R.id.tv_live_zt).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {//未预约--点击预约
                            BuriedPointStatistics.execute(mContext, "10087", "直播列表页");
                            String tag = item.getId();
                            EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.EVENTBUS_IS_SUB, tag));
                            helper.getView(R.id.tv_live_zt).setVisibility(View.GONE);
                            helper.getView(R.id.tv_live_zt_yue).setVisibility(View.VISIBLE);
                            int num = item.getSub_count() + 1;
                            helper.setText(R.id.tv_people_num, String.valueOf(num));
                        }
                    });
                } else if (item.getLiving_now() == 1) {//直播中
                    helper.setText(R.id.tv_live_zt, "正在直播");
                    helper.getView(R.id.tv_live_zt).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (item.getLiving_now() == 1) {//正在直播
                                BuriedPointStatistics.execute(mContext, "10086", "直播列表页");
                                CCLiveActivity.startCCLiveActivity(item.getId(), view.getContext(), item.getSubject_id());
                            }

                        }
                    });
                } else if (item.getLiving_now() != 1 && item.getIs_sub() == 1) {//不在直播并且已预约
                    helper.getView(R.id.tv_live_zt).setVisibility(View.GONE);
                    helper.getView(R.id.tv_live_zt_yue).setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.tv_class_name, item.getLive_name());

                helper.setText(R.id.tv_techer_name, item.getTeacher_name());
                // start_time is treated as seconds since the epoch, to match
                // currentTimeMillis()/1000. A non-numeric value makes parseLong throw
                // NumberFormatException. With start 1000, now 1001 hides the count, while now 1000
                // still shows it because the test is strictly greater.
                long times = Long.parseLong(item.getStart_time());
                long cutut = System.currentTimeMillis() / 1000;
                if (cutut > times) {// 已过开始时间
                    helper.setVisible(R.id.tv_people_num, false);
                    helper.setVisible(R.id.iv_people_num, false);
                } else {//未到开始时间
                    helper.setVisible(R.id.tv_people_num, true);
                    helper.setVisible(R.id.iv_people_num, true);
                    helper.setText(R.id.tv_people_num, String.valueOf(item.getSub_count()));
                }
                // Parses start_time a second time for display; case 1 reuses the value it already
                // parsed.
                helper.setText(R.id.tv_start_time, TimeUtil.formatLiveTime(Long.parseLong(item.getStart_time())));


                break;
            }
            case 1: {
                // Same rule as the large card: the compact row opens the live room only while
                // living_now is 1.
                helper.getView(R.id.small_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getLiving_now() == 1) {//正在直播
                            BuriedPointStatistics.execute(mContext, "10086", "直播列表页");
                            CCLiveActivity.startCCLiveActivity(item.getId(), view.getContext(), item.getSubject_id());
                        }
                    }
                });
                CircleImageView iv_avater = ((CircleImageView) helper.getView(R.id.iv_avater));
                String avater = SystemUtils.getAvatarByUid(item.getTeacher_uid());
                ZLImageLoader.getInstance().displayImage(mContext, avater, iv_avater, ZLImageLoader.getAvatarConfig());
                helper.setText(R.id.tv_class_name, item.getLive_name());
                helper.setText(R.id.tv_techer_name, item.getTeacher_name());
                // Same start-time test as case 0, but it toggles visibility directly on the views.
                long times = Long.parseLong(item.getStart_time());
                long cutut = System.currentTimeMillis() / 1000;
                if (cutut > times) {// 已过开始时间
                    helper.getView(R.id.tv_people_num).setVisibility(View.GONE);
                    helper.getView(R.id.iv_people_num).setVisibility(View.GONE);
                } else {//未到开始时间
                    helper.getView(R.id.tv_people_num).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv_people_num).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_people_num, String.valueOf(item.getSub_count()));
                }

                // Splits the formatted start time into a leading label and its last five
                // characters. A string containing 月 with at least four characters shows its first
                // five characters as the label. Otherwise a string starting with 今天 shows 今天, and
                // any other string shows 明天. dayLabel is taken before the emptiness check, so
                // formatLiveTime must return at least two characters.
                String start_time_date = TimeUtil.formatLiveTime(times);
                String dayLabel = start_time_date.substring(0, 2);
                if (!TextUtils.isEmpty(start_time_date) && start_time_date.length() >= 4 && start_time_date.contains("月")) {
                    helper.setText(R.id.tv_starttime_qian, start_time_date.substring(0, 5));
                    helper.setText(R.id.tv_starttime_hou, start_time_date.substring(start_time_date.length() - 5));
                } else if (dayLabel.equals("今天")) {
                    helper.setText(R.id.tv_starttime_qian, "今天");
                    helper.setText(R.id.tv_starttime_hou, start_time_date.substring(start_time_date.length() - 5));
                } else {
                    helper.setText(R.id.tv_starttime_qian, "明天");
                    helper.setText(R.id.tv_starttime_hou, start_time_date.substring(start_time_date.length() - 5));
                }

                // tv_make is reset on every bind: visible, with no listener, not clickable, and
                // with the reserved label hidden. This stops a recycled row from keeping the
                // previous item's reserve handler or state.
                final TextView tv_make = (TextView) helper.getView(R.id.tv_make);
                tv_make.setVisibility(View.VISIBLE);
                tv_make.setOnClickListener(null);
                tv_make.setClickable(false);
                helper.getView(R.id.tv_make_yue).setVisibility(View.GONE);
                // Not live and not reserved: setOnClickListener makes tv_make clickable again
                // after the reset. A tap posts the item id, swaps to the reserved label, and shows
                // sub_count + 1.
                if (item.getLiving_now() == 0 && item.getIs_sub() == 0) {//直播未开始 -- 预约直播
                    tv_make.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("ResourceAsColor")
                        @Override
                        public void onClick(View view) {//未预约--点击预约
                            BuriedPointStatistics.execute(mContext, "10087", "直播列表页");
                            String tag = item.getId();
                            EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.EVENTBUS_IS_SUB, tag));
                            tv_make.setVisibility(View.GONE);
                            helper.getView(R.id.tv_make_yue).setVisibility(View.VISIBLE);
                            int num = item.getSub_count() + 1;
                            helper.setText(R.id.tv_people_num, String.valueOf(num));

                        }
                    });
                } else if (item.getLiving_now() == 1) {//直播中
                    BuriedPointStatistics.execute(mContext, "10088", "直播列表页");
                    tv_make.setText("正在直播");
                } else if (item.getLiving_now() != 1 && item.getIs_sub() == 1) {//不在直播并且已预约
                    tv_make.setVisibility(View.GONE);
                    helper.getView(R.id.tv_make_yue).setVisibility(View.VISIBLE);
                }


                // rltv_item is hidden for the row at adapter position 0 and shown for every other
                // row. It is set on each bind so recycling does not carry it over.
                if (helper.getAdapterPosition() == 0) {
                    helper.getView(R.id.rltv_item).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.rltv_item).setVisibility(View.VISIBLE);
                }
                break;
            }
        }

    }
}
