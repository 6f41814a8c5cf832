/*
 * Rating picker that inflates a seek bar above a row of text labels and, as the bar moves, darkens
 * each label up to the current position and grays the rest. The labels are collected once at
 * construction, in row order, and the progress listener recolors all of them on every change.
 * getRate reads back the seek bar's integer progress, the same value used to pick the highlighted
 * labels.
 */
package com.dranemex.newtiku.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.xw.repo.BubbleSeekBar;
import com.dranemex.newtiku.R;

import java.util.ArrayList;

/**
 * 功能：拖动选择评分等级，已选等级及之前的文字高亮
 */

public class TARateView extends LinearLayout {
    /**
     * Its integer progress is both the rate returned to callers and the index of the last
     * highlighted label.
     */
    private BubbleSeekBar mSeekBar;
    private TableRow mTableRow;
    /**
     * Kept in the row's child order, so list index i matches progress value i.
     */
    private ArrayList<TextView> textViews;

    public TARateView(Context context) {
        this(context,null);
    }

    public TARateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TARateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Attaches the layout directly under this LinearLayout; the findViewById calls below need
        // it inflated first.
        LayoutInflater.from(getContext()).inflate(R.layout.view_ta_rate,this);

        mSeekBar =  findViewById(R.id.seek_bar);
        mTableRow = findViewById(R.id.table_row);

        textViews = new ArrayList<>();
        final int textViewCount = mTableRow.getChildCount();
        for (int i = 0; i < textViewCount; i++) {
            // Each child of the row is cast to TextView, so a non-text child in the layout throws
            // ClassCastException here.
            textViews.add((TextView) mTableRow.getChildAt(i));
        }

        mSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                for (int i = 0; i < textViewCount; i++) {
                    TextView textView = textViews.get(i);
                    int colorId = R.color.colorGray999;
                    // The comparison is inclusive: progress 2 darkens labels 0, 1 and 2 and grays
                    // label 3 onward.
                    if (i <= progress) {
                        colorId = R.color.fontColor333;
                    }
                    textView.setTextColor(ContextCompat.getColor(getContext(), colorId));
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
    }

    public int getRate(){
        return mSeekBar.getProgress();
    }
}
