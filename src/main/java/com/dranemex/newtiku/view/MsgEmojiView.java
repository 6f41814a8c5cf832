/*
 * Builds an emoji keyboard for an EditText passed in by the caller: one emoji grid per page in a
 * ViewPager, with two dot images below marking the current page. A tap on an emoji cell inserts
 * that emoji's name string at the cursor. The next-to-last cell on a page deletes and the last
 * cell calls the EmojiSendListener. Holding the delete cell repeats deletion: a touch listener
 * starts a single-thread scheduler on press that posts to a Handler every 150 ms, and release or
 * cancel shuts the scheduler down.
 */
package com.dranemex.newtiku.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.MsgEmojis;
import com.dranemex.newtiku.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MsgEmojiView extends LinearLayout {
    private ViewPager facePager;
    private ImageView pageOne;
    private ImageView pageTwo;
    //表情
    private int[][] emojiRes = new int[][]
            {MsgEmojis.emojiRes1, MsgEmojis.emojiRes2};
    private String[][] emojiName = new String[][]
            {MsgEmojis.emojiNames1, MsgEmojis.emojiNames2};

    /**
     * May be null; every grid tap then returns without effect, and the delete repeater is never
     * armed.
     */
    private EditText mEditText;
    private List<GridView> gridViews;
    private EmojiSendListener mSendListener;

    private ScheduledExecutorService scheduledExecutor;//点击软删除的线程池

    /**
     * The send cell calls the listener without a null check whenever editText is non-null, so a
     * listener has to be given with a field.
     */
    public MsgEmojiView(Context context, EditText editText, EmojiSendListener listener) {
        super(context, null, 0);
        mEditText = editText;
        mSendListener = listener;
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_zl_emtions, this, true);
        facePager = (ViewPager) findViewById(R.id
                .face_pager);
        pageOne = (ImageView) findViewById(R.id
                .page_one);
        pageTwo = (ImageView) findViewById(R.id
                .page_two);
        initEmotionViewPager();
    }

    /**
     * Creates one GridView per emojiRes row and keeps each in gridViews, so the pager adapter adds
     * and removes those same instances as pages come and go.
     */
    private void initEmotionViewPager() {
        gridViews = new ArrayList<>();
        // emojiRes and emojiName are read by the same index, and names[position] is read for every
        // tapped cell but delete and send, so each names array needs at least as many entries as its emojis array.
        for (int i = 0; i < emojiRes.length; i++) {
            final int[] emojis = emojiRes[i];
            final String[] names = emojiName[i];
            GridView gridView = (GridView) LayoutInflater.from(getContext()).inflate(R.layout
                            .layout_publish_expression_grid,
                    facePager, false);
            final SimpleAdapter adapter = getExpressionAdapter(emojis);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(((parent, view, position, id) -> {

                // The last two cells of each page are controls. For a page of 21 entries, position
                // 19 deletes, position 20 sends, and positions 0 to 18 insert names[position].
                if (position == emojis.length - 2) {    //点击软删除按钮
                    if (mEditText != null) {
                        // The first tap on the delete cell deletes one character and also arms
                        // hold-to-repeat touch handling on that cell's view.
                        setDeleteEvent(view);
                    }
                    return;
                }
                if (position == emojis.length - 1) {   //最后一个点击发送
                    if (mEditText != null) {
                        mSendListener.onEmojiSendClick();
                    }
                    return;
                }
                if (mEditText != null) {
                    // Text is inserted at the selection start; with LastInputEditText as the
                    // target, that is the end of the text.
                    int cursor = mEditText.getSelectionStart();
                    mEditText.getText().insert(cursor,
                            names[position]);
                }
            }));
            gridViews.add(gridView);

        }

        // Each page object is the prebuilt grid itself, which is why isViewFromObject can compare
        // the two by identity.
        PagerAdapter facePagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return gridViews.size();
            }

            @Override
            public void destroyItem(View arg0, int arg1, Object arg2) {
                ((ViewPager) arg0).removeView(gridViews.get(arg1));
            }

            @Override
            public Object instantiateItem(View arg0, int arg1) {
                ((ViewPager) arg0).addView(gridViews.get(arg1));
                return gridViews.get(arg1);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        };
        facePager.setAdapter(facePagerAdapter);
        facePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 改变滑动底部小点的图片
                if (position == 0) {
                    pageOne.setImageResource(R.drawable.round_dot_selected);
                    pageTwo.setImageResource(R.drawable.round_dot_unselect);
                } else {
                    // Any position other than 0 lights the second dot.
                    pageTwo.setImageResource(R.drawable.round_dot_selected);
                    pageOne.setImageResource(R.drawable.round_dot_unselect);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    // 删除长按事件
    private void setDeleteEvent(View view) {
        // The listener consumes every touch on the cell: a press starts repeated deletion, and a
        // release or cancel stops it.
        view.setOnTouchListener(((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startLongClickDelete();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stopLongClickDelete();
                    break;
                default:
                    break;
            }
            return true;
        }));

        // Deletion is sent to the field as a DEL key-down, and only while the field has focus, so
        // the field's own backspace handling applies.
        if (mEditText.isFocused()) {
            KeyEvent delDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            mEditText.onKeyDown(KeyEvent.KEYCODE_DEL, delDown);
        }
    }

    private void startLongClickDelete() {
        // Initial delay 0 with a fixed 150 ms gap: holding the cell for 500 ms gives deletions at
        // 0, 150, 300 and 450 ms, four in all.
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // The scheduler thread only posts an empty message; the Handler runs the deletion
                // on the thread that built this view, where the EditText can be touched.
                Message message = new Message();
                longClickDeleteHandle.sendMessage(message);
            }
        }, 0, 150, TimeUnit.MILLISECONDS);
    }

    private void stopLongClickDelete() {
        if (scheduledExecutor != null) {
            // shutdownNow interrupts the repeating task, and clearing the field makes a later
            // release without a press do nothing.
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
    }

    private Handler longClickDeleteHandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mEditText.isFocused()) {
                KeyEvent delDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                mEditText.onKeyDown(KeyEvent.KEYCODE_DEL, delDown);
            }
            return false;
        }
    });

    /**
     * Puts each drawable id under the "image" key, so SimpleAdapter binds it into R.id.image of
     * its cell.
     */
    private SimpleAdapter getExpressionAdapter(int[] emojis) {
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        for (int emoji : emojis) {
            Map<String, Object> listItem = new HashMap<>();
            listItem.put("image", emoji);
            listItems.add(listItem);
        }
        final int padding = DensityUtil.dip2px(getContext(), 5f);
        SimpleAdapter simpleAdapter = new SimpleAdapter(getContext(), listItems,
                R.layout.layout_publish_expression_item, new String[]{"image"},
                new int[]{R.id.image}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                View image = v.findViewById(R.id.image);
                // The last cell (send) gets no padding; every other cell gets 5 dp on each side.
                if (position == getCount() - 1) {
                    image.setPadding(0,
                            0, 0, 0);
                } else {
                    image.setPadding(padding,
                            padding, padding, padding);
                }
                return v;
            }
        };
        return simpleAdapter;
    }

    public interface EmojiSendListener {
        void onEmojiSendClick();
    }
}
