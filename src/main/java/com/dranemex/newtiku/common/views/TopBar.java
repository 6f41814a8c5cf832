/*
 * Builds a white title bar in code: a back icon pinned to the start, a centered single-line title
 * and an end text button whose text comes from the layout attribute and which starts hidden. Both
 * buttons forward clicks to the one TopBarListener set through setOnClickTopBar; with no listener
 * set, clicks do nothing.
 */
package com.dranemex.newtiku.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranemex.newtiku.R;

/**
 * 页面顶部的标题栏：左侧返回按钮、居中标题、右侧按钮（文字取自布局的 topbar_rightText，由页面显示）
 */
public class TopBar extends RelativeLayout {

    private final ImageView leftButton;
    private final TextView titleView;
    private final TextView rightButton;
    private TopBarListener listener;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp is both the bar's minimum height and the square size of the back button.
        int size = dp(48);
        setMinimumHeight(size);
        setBackgroundColor(Color.WHITE);

        leftButton = new ImageView(context);
        leftButton.setId(R.id.topbar_left);
        leftButton.setImageResource(R.drawable.back);
        leftButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // 12dp padding on each side leaves a 24dp area for the icon inside the 48dp button.
        leftButton.setPadding(dp(12), dp(12), dp(12), dp(12));
        LayoutParams leftParams = new LayoutParams(size, size);
        leftParams.addRule(ALIGN_PARENT_START);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftButton, leftParams);

        rightButton = new TextView(context);
        rightButton.setId(R.id.topbar_right);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setTextColor(Color.WHITE);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rightButton.setPadding(dp(8), 0, dp(8), 0);
        // The TypedArray has to be recycled once read, so it is released right after its one value
        // is taken.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        rightButton.setText(a.getText(R.styleable.TopBar_topbar_rightText));
        a.recycle();
        // 右侧按钮先隐藏：设置等页面没有它的字；首页的 OpenWebFragment 在显示切换的页面里给它底色并显示
        rightButton.setVisibility(GONE);
        // Fixed 28dp high with width following its text, and a 12dp gap from the end edge.
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(28));
        rightParams.setMarginEnd(dp(12));
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightButton, rightParams);

        titleView = new TextView(context);
        titleView.setId(R.id.topbar_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(getResources().getColor(R.color.fontColor333));
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // The title is centered in the whole bar, not between the buttons, and being added last it
        // draws above them.
        addView(titleView, titleParams);

        // The listener field is read at click time, so it can be set or replaced at any point
        // after construction.
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickLeftButton();
                }
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickRightButton();
                }
            }
        });
    }

    /**
     * Converts dp to pixels with the current display density and drops the fraction, e.g. 12dp at
     * density 1.5 gives 18 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Hands out the back button view itself, so changes made to it show in the bar.
     */
    public ImageView getLeftButton() {
        return leftButton;
    }

    public void setOnClickTopBar(TopBarListener listener) {
        this.listener = listener;
    }

    /**
     * Each method runs only when its own button is clicked and a listener has been set.
     */
    public interface TopBarListener {
        void onClickLeftButton();

        void onClickRightButton();
    }
}
