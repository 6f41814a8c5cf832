/*
 * A six-box verification code input. Focus moves forward as each box gets one character and
 * backward when delete is pressed in an empty box. The joined code goes to a Commit callback once
 * the six boxes hold six or more characters in total. initView inflates the layout, finds the six
 * boxes, and gives every box the same TextWatcher and the same OnKeyListener. Since the listeners
 * are shared, each one decides which box to act on by checking which box has focus.
 */
package com.dranemex.newtiku.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dranemex.newtiku.R;

/**
 * 验证码输入框
 */
public class CheckCodeView extends LinearLayout {
    private Context mContext;
    private View contentView;
    LastInputEditText tvInputOne;
    LastInputEditText tvInputTwo;
    LastInputEditText tvInputThree;
    LastInputEditText tvInputFour;
    LastInputEditText tvInputFive;
    LastInputEditText tvInputSix;
    private StringBuilder builder;
    /**
     * Stays null until setCommit is called, and no code is reported until then.
     */
    public Commit commit;
    private EditText[] editTexts = {tvInputOne, tvInputTwo, tvInputThree, tvInputFour, tvInputFive, tvInputSix};
    public interface  Commit{
        void commitListener(String code);
    }
    public CheckCodeView(Context context,AttributeSet attrs) {
        super(context,attrs);
        mContext=context;
        initView();
    }
    public void initView(){
        // The layout is inflated with no parent, so explicit MATCH_PARENT/WRAP_CONTENT params are
        // supplied when it is added below.
        contentView= LayoutInflater.from(mContext).inflate(R.layout.layout_checkcodeview, null);
        tvInputOne = contentView.findViewById(R.id.tv_input_one);
        tvInputTwo = contentView.findViewById(R.id.tv_input_two);
        tvInputThree = contentView.findViewById(R.id.tv_input_three);
        tvInputFour = contentView.findViewById(R.id.tv_input_four);
        tvInputFive = contentView.findViewById(R.id.tv_input_five);
        tvInputSix = contentView.findViewById(R.id.tv_input_six);
        // Field initializers run before the constructor body, so mTextWatcher and onKeyListener
        // already exist when they are attached here.
        tvInputOne.addTextChangedListener(mTextWatcher);
        tvInputTwo.addTextChangedListener(mTextWatcher);
        tvInputThree.addTextChangedListener(mTextWatcher);
        tvInputFour.addTextChangedListener(mTextWatcher);
        tvInputFive.addTextChangedListener(mTextWatcher);
        tvInputSix.addTextChangedListener(mTextWatcher);
        tvInputOne.setOnKeyListener(onKeyListener);
        tvInputTwo.setOnKeyListener(onKeyListener);
        tvInputThree.setOnKeyListener(onKeyListener);
        tvInputFour.setOnKeyListener(onKeyListener);
        tvInputFive.setOnKeyListener(onKeyListener);
        tvInputSix.setOnKeyListener(onKeyListener);
        LinearLayout.LayoutParams layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(contentView,layoutParams);
    }
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only a box that now holds exactly one character moves focus on; clearing a box,
            // which leaves length 0, moves nothing.
            if (s
                    .toString().length() == 1) {
                // The watcher is shared by all boxes, so the focused box tells which one just
                // changed.
                if (tvInputOne.isFocused()) {
                    tvInputTwo.requestFocus();

                } else if (tvInputTwo.isFocused()) {
                    tvInputThree.requestFocus();
                } else if (tvInputThree.isFocused()) {
                    tvInputFour.requestFocus();
                } else if (tvInputFour.isFocused()) {
                    tvInputFive.requestFocus();
                } else if (tvInputFive.isFocused()) {
                    tvInputSix.requestFocus();
                } else if (tvInputSix.isFocused()) {
                    // last box keeps the focus
                }

               // Example: typing 1 through 6 makes the sixth change join to "123456", length 6,
               // and the callback receives that string.
               if(getValue().length()>=6&&commit!=null){
                   commit.commitListener(getValue().toString());
               }

            }
        }
    };
    private   View.OnKeyListener onKeyListener=new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN is handled, so one key press moves back one box, not two for down
            // and up.
            if (keyCode == KeyEvent.KEYCODE_DEL
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Focus steps back only when the focused box is already empty; the previous box is
                // then cleared, so the press deletes its character. Box one has no earlier box, so
                // nothing happens there.
                if (tvInputSix.isFocused() && tvInputSix.getText().length() == 0) {
                    tvInputFive.requestFocus();
                    tvInputFive.setText("");
                } else if (tvInputFive.isFocused() && tvInputFive.getText().length() == 0) {
                    tvInputFour.requestFocus();
                    tvInputFour.setText("");
                } else if (tvInputFour.isFocused() && tvInputFour.getText().length() == 0) {
                    tvInputThree.requestFocus();
                    tvInputThree.setText("");
                } else if (tvInputThree.isFocused()
                        && tvInputThree.getText().length() == 0) {
                    tvInputTwo.requestFocus();
                    tvInputTwo.setText("");
                } else if (tvInputTwo.isFocused() && tvInputTwo.getText().length() == 0) {
                    tvInputOne.requestFocus();
                    tvInputOne.setText("");
                }


            }
            // Returning false lets the EditText still handle the delete key itself.
            return false;
        }
    };
    /**
     * Builds a fresh builder on each call by concatenating the six boxes in order, so earlier
     * results are never appended to.
     */
    private StringBuilder getValue(){
        builder=null;
        builder=new StringBuilder();
        return   builder.append(tvInputOne.getText().toString())
                .append(tvInputTwo.getText().toString())
                .append(tvInputThree.getText().toString())
                .append(tvInputFour.getText().toString())
                .append(tvInputFive.getText().toString())
                .append(tvInputSix.getText().toString());
    }
    public void setCommit(Commit commit){
        this.commit=commit;
    }


}
