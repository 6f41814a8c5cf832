/*
 * Lets the user write either a new question with an editable title or an answer to an existing
 * thread whose title is shown read-only, in a rich-text editor that mixes text, emoticon names and
 * images, with speech-to-text input. Gallery and camera images are inserted at their local path
 * and tracked in infoMap under that path; each is rotated, compressed and uploaded off the UI
 * thread through the presenter. At publish time getContent swaps each local path for the uploaded
 * content. onRightClick runs checkContent, which stops on empty text, short text or pending or
 * failed uploads; a question then calls checkIP, while an answer calls the presenter's
 * checkIPSuccess directly, and publishQA builds the post request. changePublishColor recomputes
 * the send button after title edits, editor text changes and image inserts, and the emoticon and
 * voice panels share the bottom area with the soft keyboard.
 */
package com.dranemex.newtiku.mvp.activity.qa;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.orhanobut.logger.Logger;
import com.sendtion.xrichtext.RichTextEditor;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ImageItem;
import com.dranemex.newtiku.entity.PostImageInfo;
import com.dranemex.newtiku.entity.PublishExpression;
import com.dranemex.newtiku.mvp.activity.photo.PhotoGalleryActivity;
import com.dranemex.newtiku.mvp.presenter.impl.QAEditPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseMvpActivity;
import com.dranemex.newtiku.mvpbase.plugin.IPluginViewProvider;
import com.dranemex.newtiku.mvpbase.widget.PostParams;
import com.dranemex.newtiku.mvpbase.widget.RequireParams;
import com.dranemex.newtiku.util.DensityUtil;
import com.dranemex.newtiku.util.DialogProgressManager;
import com.dranemex.newtiku.util.EditStringUtils;
import com.dranemex.newtiku.util.FileUtils;
import com.dranemex.newtiku.util.ImageUtils;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.constants.ActivityRequestCode;
import com.dranemex.newtiku.view.ImageXunFeiVoiceView;
import com.dranemex.newtiku.view.xunfeivoice.XunFeiManager;
import com.dranemex.newtiku.view.xunfeivoice.XunFeiVideoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implementing the editor's listener makes the editor report focus changes, image deletions,
 * clicks and text changes back to this activity.
 */
public class QAEditActivity extends BaseMvpActivity<QAEditPresenterImpl> implements RichTextEditor.onEditViewsListener {

    /**
     * Values for the "act_type" extra. initData falls back to TYPE_QUESTION when the extra is
     * absent, because getIntExtra defaults to 0.
     */
    public static final int TYPE_ANSWER = 1;
    public static final int TYPE_QUESTION = 0;

    @BindView(R.id.audio)
    ImageView ivAudio;
    @BindView(R.id.face_pager)
    ViewPager facePager;
    @BindView(R.id.page_one)
    ImageView pageOne;
    @BindView(R.id.page_two)
    ImageView pageTwo;
    @BindView(R.id.page_select)
    LinearLayout pageSelect;
    @BindView(R.id.face_layout)
    LinearLayout faceLayout;
    @BindView(R.id.tv_q_title)
    TextView tvQTitle;
    @BindView(R.id.divider_tv)
    View dividerTv;
    @BindView(R.id.xfvv_view)
    XunFeiVideoView xunFeiVideoView;
    @BindView(R.id.divider_edit)
    View dividerEdit;
    @BindView(R.id.et_title)
    EditText editTitle;
    @BindView(R.id.rich_editor)
    RichTextEditor mRich_editor;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.ll_edit_layout)
    LinearLayout ll_edit_layout;
    /**
     * Shown only while the audio button is held down and hidden again on release.
     */
    @BindView(R.id.iv_voice)
    ImageXunFeiVoiceView iv_voice;
    private XunFeiManager xunFeiManager;
    /**
     * Chooses which title views are visible, which hint is shown, which checks publishing runs and
     * which API publishQA calls.
     */
    private int mType = TYPE_QUESTION;//0:发帖 1:回帖
    /**
     * Set only through the four-argument newIntent. publishQA sends it as "tid" for answers; for
     * questions it stays null.
     */
    private String TID;
    private String TITLE;
    private RoundTextView mSend;
    private Editable EdText;
    /**
     * Number of images that started uploading in the most recent gallery or camera batch.
     */
    public int infolistSize;

    /**
     * Builds the intent for answering: initData reads these three extras back under the same keys.
     */
    public static Intent newIntent(Context context, int actType, String tid, String title) {
        Intent intent = new Intent(context, QAEditActivity.class);
        intent.putExtra("act_type", actType);
        intent.putExtra("tid", tid);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * Builds an intent without tid and title, so TID and TITLE stay null; the question form does
     * not use them.
     */
    public static Intent newIntent(Context context, int actType) {
        Intent intent = new Intent(context, QAEditActivity.class);
        intent.putExtra("act_type", actType);
        return intent;
    }

    /**
     * Upload state of each inserted image, keyed by the local path that appears in the editor's
     * img tags. onDeleteImage removes entries, resetFirstHint checks its size, and checkContent
     * reads upload state from it.
     */
    private Map<String, PostImageInfo> infoMap = new HashMap<>();
    /**
     * getContent applies these entries in the same way as infoMap's: a local path is replaced by
     * the entry's content.
     */
    private Map<String, PostImageInfo> expressionMap = new HashMap<>();
    private int editContentNum = 0;
    /**
     * Whether the soft keyboard is judged open. The layout listener in initEvent updates it; it
     * starts true, so a tap before the first layout pass does not toggle the keyboard.
     */
    private boolean isOpen = true;
    /**
     * Set by checkContent when publishing had to stop and wait for uploads that were still
     * pending.
     */
    public boolean upImagesStart = false;//图片是否开始上传 用于弹框展示
    /**
     * Holds the text last reported by onTextWatcher; checkContent's emptiness and length checks
     * read it instead of the whole editor.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    /**
     * Minimum height difference, in pixels, that counts as an open keyboard. It is 300 dp
     * converted in initView, so a density of 3 gives 900 px.
     */
    private int NORMAL_DIFF;

    @Override
    protected void initData() {
        TID = getIntent().getStringExtra("tid");
        TITLE = getIntent().getStringExtra("title");
        mType = getIntent().getIntExtra("act_type", 0);
        // A question shows the editable title and the question hint; an answer hides the title
        // field and shows the passed title as fixed text.
        if (mType == TYPE_QUESTION) {
            editTitle.setVisibility(View.VISIBLE);
            dividerEdit.setVisibility(View.VISIBLE);
            tvQTitle.setVisibility(View.GONE);
            dividerTv.setVisibility(View.GONE);
            mRich_editor.showFirstEditHint(getContext().getString(R.string.qa_question_tips));
        } else {
            editTitle.setVisibility(View.GONE);
            dividerEdit.setVisibility(View.GONE);
            tvQTitle.setVisibility(View.VISIBLE);
            tvQTitle.setText(TITLE);
            dividerTv.setVisibility(View.VISIBLE);
            mRich_editor.showFirstEditHint(getContext().getString(R.string.qa_answer_tips));
        }

    }

    private int[] expressionImages;
    private String[] expressionImageNames;
    private int[] expressionImages1;
    private String[] expressionImageNames1;

    @Override
    protected void initView() {
        // The order matters: xunFeiManager must exist before initImageXuanfei hands it to
        // iv_voice, and mSend must be assigned before changePublishColor dereferences it.
        closeTouchBlankHideSoftInput();
        initXunfeiManager();
        initEmotionViewPager();
        initImageXuanfei();
        initEvent();
        // mRight comes from the base class title bar; the layout returned by getTitleLayout must
        // supply a RoundTextView there or this cast fails.
        mSend = ((RoundTextView) mRight);
        changePublishColor();
        NORMAL_DIFF = DensityUtil.dip2px(this,300);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qa_edit;
    }

    @Override
    protected IPluginViewProvider getTitleLayout() {
        // The lambda implements IPluginViewProvider by returning the layout that the base class
        // inflates as the title bar.
        return () -> R.layout.include_layout_top_ask;
    }

    @Override
    protected QAEditPresenterImpl getPresenter() {
        return new QAEditPresenterImpl(this, this);
    }


    /**
     * Records a statistics event with an ID that depends on the type, then runs that type's
     * validation and publish path.
     */
    @Override
    public void onRightClick() {
        if (mType == TYPE_QUESTION) {
            BuriedPointStatistics.executeWithSubId(getContext(), "10047", "提问页");
            askQuestion();
        } else {
            BuriedPointStatistics.executeWithSubId(getContext(), "10049", "写回答页");
            writeAnswer();
        }
        // The keyboard is hidden even when validation stopped the publish.
        hideSoftInput(mSend);
    }


    @Override
    public void onBackClick() {
        onBackPressed();
    }


    /**
     * Recognized speech is inserted at the cursor of the editor field that last had focus, so
     * dictation lands where typing would.
     */
    public void initXunfeiManager() {
        xunFeiManager = XunFeiManager.getInstance(this);
        xunFeiManager.setCallBack(text -> {
            int index = mRich_editor.lastFocusEdit.getSelectionStart();
            Editable et2 = mRich_editor.lastFocusEdit.getText();
            et2.insert(index, text);
        });
        xunFeiVideoView.setManager(xunFeiManager);
        // The voice view's listen callback runs hideAll, which closes the keyboard, the emoticon
        // panel and this voice view.
        xunFeiVideoView.setListenVideo(() -> hideAll());
    }

    /**
     * A long press on the audio button shows iv_voice, and lifting the finger hides it. Every
     * press first asks for RECORD_AUDIO under request code 110.
     */
    public void initImageXuanfei() {
        iv_voice.setManager(xunFeiManager);
        ivAudio.setOnLongClickListener(view -> {
            iv_voice.setVisibility(View.VISIBLE);
            return true;
        });
        ivAudio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    iv_voice.setVisibility(View.GONE);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    AndPermission.with(QAEditActivity.this)
                            .requestCode(110)
                            .permission("android.permission.RECORD_AUDIO")
                            .callback(QAEditActivity.this)
                            .start();
                }
                // Returning false leaves the event unconsumed, so the long-click listener above
                // and the click handled in onViewClicked can still fire.
                return false;
            }
        });
    }

    /**
     * At most one repeat-delete task exists at a time; the field is null whenever none is running.
     */
    private ScheduledExecutorService scheduledExecutor;

    /**
     * Cancels any earlier task, then posts a delete message at once and again after each 150 ms
     * delay. Holding for about 600 ms therefore deletes roughly five characters.
     */
    private void startLongClickDelete() {// 开启长按删除线程
        stopLongClickDelete();
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // The scheduler runs on its own thread, so it only posts a message and the handler
                // performs the deletion on the main thread, where views may be touched.
                Message msg = new Message();
                msg.what = 103;
                longClickDeleteHandle.sendMessage(msg);
            }

        }, 0, 150, TimeUnit.MILLISECONDS);

    }

    /**
     * Also called from onDestroy, so the repeating task does not outlive the activity.
     */
    private void stopLongClickDelete() {// 停止长按删除线程
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
    }

    /**
     * Created during field initialization on the main thread, so messages are handled on the main
     * looper. msg.what is not checked: every message deletes once, and only while the last focused
     * field still has focus.
     */
    private Handler longClickDeleteHandle = new Handler(msg -> {


        if (mRich_editor.lastFocusEdit.isFocused()) {
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL);
            // A synthetic DEL key-down makes the EditText delete exactly as the Backspace key
            // would, including across spans.
            mRich_editor.lastFocusEdit.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    });

    private List<GridView> gridViews;

    /**
     * Builds two emoticon pages from the PublishExpression arrays. Tapping a cell inserts that
     * cell's name string at the cursor, and the last cell of each page also acts as a delete key.
     */
    private void initEmotionViewPager() {
        gridViews = new ArrayList<>();
        expressionImages = PublishExpression.expressionImgs;
        expressionImageNames = PublishExpression.expressionImgNames;
        expressionImages1 = PublishExpression.expressionImgs1;
        expressionImageNames1 = PublishExpression.expressionImgNames1;

        GridView gv_expressionIcon = (GridView) LayoutInflater.from(this).inflate(R.layout.layout_publish_expression_grid, facePager, false);
        GridView gv_expressionIcon1 = (GridView) LayoutInflater.from(this).inflate(R.layout.layout_publish_expression_grid, facePager, false);
        gv_expressionIcon.setAdapter(getExpressionAdapter(expressionImages));
        gv_expressionIcon.setOnItemClickListener((adapterView, view, i, l) -> {
            // On the first tap of the delete cell, a touch listener is attached that starts the
            // repeat delete on press and stops it on release or cancel. This tap also sends one
            // DEL itself.
            if ((i == expressionImages.length - 1) && (mRich_editor != null)) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                startLongClickDelete();
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                stopLongClickDelete();
                                break;
                        }
                        // Returning true consumes the delete cell's touch events once this
                        // listener is attached.
                        return true;
                    }
                });
                if (mRich_editor.lastFocusEdit.isFocused()) {

                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DEL);
                    mRich_editor.lastFocusEdit.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                }
            }

            // Runs for every cell index, so expressionImageNames must be at least as long as
            // expressionImages to avoid an index error.
            if (mRich_editor != null) {
                int index = mRich_editor.lastFocusEdit.getSelectionStart();//获取光标所在位置
                Editable et = mRich_editor.lastFocusEdit.getText();
                et.insert(index, expressionImageNames[i]);
            }

        });
        gridViews.add(gv_expressionIcon);
        gv_expressionIcon1.setAdapter(getExpressionAdapter(expressionImages1));
        gv_expressionIcon1.setOnItemClickListener((adapterView, view, i, l) -> {
            // Page two follows the same delete-cell handling as page one, using its own arrays.
            if ((i == expressionImages1.length - 1) && (mRich_editor != null)) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                startLongClickDelete();
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                stopLongClickDelete();
                                break;
                        }
                        return true;
                    }
                });
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL);
                mRich_editor.lastFocusEdit.onKeyDown(KeyEvent.KEYCODE_DEL, event);
            }

            if (mRich_editor != null) {
                int index = mRich_editor.lastFocusEdit.getSelectionStart();//获取光标所在位置
                Editable et = mRich_editor.lastFocusEdit.getText();
                et.insert(index, expressionImageNames1[i]);
            }

        });

        gridViews.add(gv_expressionIcon1);

        // Each page is the GridView itself, so isViewFromObject can compare by identity and adding
        // or removing a page simply attaches or detaches the grid.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return gridViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(gridViews.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(gridViews.get(position));
                return gridViews.get(position);
            }
        };

        facePager.setAdapter(pagerAdapter);
        facePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // There are only two indicator dots, so any position other than 0 marks the second
                // one.
                if (position == 0) {
                    pageOne.setImageResource(R.drawable.round_dot_selected);
                    pageTwo.setImageResource(R.drawable.round_dot_unselect);
                } else {
                    pageTwo.setImageResource(R.drawable.round_dot_selected);
                    pageOne.setImageResource(R.drawable.round_dot_unselect);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void initEvent() {
        editTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the title at 30 characters. Pasting 35 keeps the first 30, moves the
                // cursor to the end and shows a toast. The setText call runs this watcher again,
                // but the length is then 30, so it does not loop.
                if (editTitle.getText().toString().length() > 30) {
                    editTitle.setText(editTitle.getText().toString().substring(0, 30));
                    editTitle.setSelection(editTitle.getText().toString().length());//设置光标定位到文本末尾
                    showToast("已经超过30个字");
                }
                // The title affects whether a question can be sent, so every title edit rechecks
                // the button.
                changePublishColor();
            }
        });

        // Treats the keyboard as open when the root view is taller than the edit layout by more
        // than NORMAL_DIFF. For example, a root of 2340 px and a layout of 1200 px give 1140 px,
        // which exceeds 900 px, so the keyboard counts as open.
        ll_edit_layout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int screenHeight = ll_edit_layout.getRootView().getHeight();
            int heightDifference = screenHeight - ll_edit_layout.getHeight();
            isOpen = heightDifference > NORMAL_DIFF;
        });
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // A tap on empty space focuses the newest editor field and closes both panels.
        // toggleSoftInput flips the keyboard, so it is called only when isOpen says the keyboard
        // is closed; otherwise the tap would close it.
        ll_edit_layout.setOnClickListener(view -> {
            if ((mRich_editor.lastCreateEdit != null)) {
                mRich_editor.lastCreateEdit.requestFocus();
                mRich_editor.lastCreateEdit.requestFocusFromTouch();
                mRich_editor.lastCreateEdit.setFocusable(true);
                if (!isOpen)
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); // 显示虚拟键盘
                hideFaceLayout();
                hideVideoView();
            }
        });
    }

    /**
     * Each drawable ID is stored under the key "image", which SimpleAdapter binds to the ImageView
     * R.id.image in each grid cell.
     */
    private SimpleAdapter getExpressionAdapter(int[] expressionImages) {
        List<Map<String, Object>> listItems = new ArrayList();
        for (int i : expressionImages) {
            Map<String, Object> listItem = new HashMap();
            listItem.put("image", i);
            listItems.add(listItem);
        }
        return new SimpleAdapter(this, listItems, R.layout.layout_publish_expression_item, new String[]{"image"}, new int[]{R.id.image});
    }

    @OnClick({R.id.camera, R.id.pic, R.id.face, R.id.audio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.camera:
                AndPermission.with(this)
                        .requestCode(120)
                        .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                        .callback(this)
                        .start();

                break;
            case R.id.pic:
                AndPermission.with(this)
                        .requestCode(100)
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .callback(this)
                        .start();

                break;
            case R.id.face:
                if (faceLayout.isShown()) {
                    hideFaceLayout();
                } else {
                    showFaceLayout();
                }
                break;
            case R.id.audio:
                if (xunFeiVideoView.getVisibility() == View.VISIBLE) {
                    hideVideoView();
                } else {
                    showVideoView();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the gallery picker; its result comes back to onActivityResult under request code 111.
     */
    @PermissionYes(100)
    public void picY(List<String> per) {
        startActivityForResult(PhotoGalleryActivity.newIntent(this, false, 30), 111);
    }


    @PermissionNo(100)
    public void picN(List<String> per) {
        AndPermission.defaultSettingDialog(this)
                .setTitle("权限申请失败")
                .setMessage("您拒绝了我们必要的存储权限，如果您需要使用该功能请在设置中授权！")
                .setPositiveButton("好，去设置")
                .show();

    }

    /**
     * Granting the audio permission needs no action here, because holding the button already shows
     * the voice view.
     */
    @PermissionYes(110)
    public void videoY(List<String> per) {

    }


    @PermissionNo(110)
    public void videoN(List<String> per) {
        AndPermission.defaultSettingDialog(this)
                .setTitle("权限申请失败")
                .setMessage("您拒绝了我们必要的录音权限，如果您需要使用该功能请在设置中授权！")
                .setPositiveButton("好，去设置")
                .show();

    }

    /**
     * Once camera and storage permission are granted, the capture flow starts.
     */
    @PermissionYes(120)
    public void picY120(List<String> per) {
        takePhotoFromCamera();
    }


    @PermissionNo(120)
    public void picN120(List<String> per) {
        AndPermission.defaultSettingDialog(this)
                .setTitle("权限申请失败")
                .setMessage("您拒绝了我们必要的相机权限，如果您需要使用该功能请在设置中授权！")
                .setPositiveButton("好，去设置")
                .show();
    }

    /**
     * Kept in a field because a capture launched with EXTRA_OUTPUT need not return the file in its
     * result intent; the REQUEST_CAMERA branch reads the path from here.
     */
    private File photoPathFile;//存照相机拍照图片的路径

    /**
     * Checks that some app can handle image capture, creates a temp file, and passes it through
     * FileProvider. The authority is the package name plus ".fileprovider", which must match the
     * provider declared for the app.
     */
    private void takePhotoFromCamera() {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (capture.resolveActivity(getPackageManager()) != null) {
            try {
                photoPathFile = FileUtils.createTmpFile(this);
            } catch (Exception e) {
                Logger.e("launchCamera: " + e.getMessage());
            }
            if (photoPathFile != null && photoPathFile.exists()) {
                capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                        getPackageName() + ".fileprovider",
                        photoPathFile));
                startActivityForResult(capture, ActivityRequestCode.REQUEST_CAMERA);
            } else {
                Toast.makeText(this, R.string.camera_temp_file_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * hideAll runs first, and the panel becomes visible 100 ms later, after the keyboard and the
     * voice view were told to close.
     */
    private void showFaceLayout() {
        hideAll();
        faceLayout.postDelayed(() -> {
            faceLayout.setVisibility(View.VISIBLE);
        }, 100);
    }

    public void hideFaceLayout() {
        faceLayout.setVisibility(View.GONE);
    }

    public void hideVideoView() {
        xunFeiVideoView.setVisibility(View.GONE);
    }

    /**
     * hideSoftInput is called only when the base class reports the keyboard as showing.
     */
    private void hideAll() {
        if (isSoftShowing()) {
            hideSoftInput(bottomLayout);
        }
        hideFaceLayout();
        hideVideoView();
    }

    public void showVideoView() {
        hideAll();
        xunFeiVideoView.postDelayed(() -> {
            xunFeiVideoView.setVisibility(View.VISIBLE);
        }, 100);
    }


    /**
     * Flattens the editor's blocks into one string: text is appended as is, and images become img
     * tags holding the local path. For example, text "Hi", image /a.jpg and text "ok" give Hi<img
     * src="/a.jpg"/>ok. A block with neither text nor image adds nothing.
     */
    private String getEditData() {
        List<RichTextEditor.EditData> editDatas = mRich_editor.buildEditData();
        StringBuffer content = new StringBuffer();
        for (RichTextEditor.EditData itemData : editDatas) {
            if (itemData.inputStr != null) {
                content.append(itemData.inputStr);
            } else if (itemData.imagePath != null) {
                content.append("<img src=\"").append(itemData.imagePath).append("\"/>");
            }
        }
        return content.toString();
    }

    /**
     * Returns null when there is no editor. Otherwise it swaps each tracked local path for its
     * uploaded content, so <img src="/a.jpg"/> with content U becomes <img src="U"/>, then
     * converts line breaks through replaceBR.
     */
    private String getContent() {
        //文章内容处理
        if (mRich_editor == null) {
            return null;
        }
        String content = getEditData();

        for (Map.Entry<String, PostImageInfo> item : infoMap.entrySet()) {
            System.out.println("图片处理" + item.getValue());
            content = replaceImage(content, item.getValue());
        }

        for (Map.Entry<String, PostImageInfo> item : expressionMap.entrySet()) {
            content = replaceExpression(content, item.getValue());
        }
        return replaceBR(content);
    }

    /**
     * Drops one leading <br> and then one leading <br/>, and turns the remaining ones into
     * newlines. For example, "<br>a<br/>b" becomes "a\nb". The patterns contain no regex
     * metacharacters, so replaceFirst and replaceAll match them literally.
     */
    private String replaceBR(String content) {
        if (content.startsWith("<br>")) {
            content = content.replaceFirst("<br>", "");
        }
        if (content.startsWith("<br/>")) {
            content = content.replaceFirst("<br/>", "");
        }
        content = content.replaceAll("<br>", "\n");
        content = content.replaceAll("<br/>", "\n");
        return content;
    }

    /**
     * String.replace swaps every occurrence, so an image inserted twice gets both of its tags
     * rewritten.
     */
    private String replaceImage(String content, PostImageInfo info) {
        System.out.println("replaceImage" + info.toString());
        if (content.contains(info.getLocalPath())) {
            return content.replace(info.getLocalPath(), info.getContent());
        }
        return content;
    }

    private String replaceExpression(String content, PostImageInfo info) {
        if (content.contains(info.getLocalPath())) {
            return content.replace(info.getLocalPath(), info.getContent());
        }
        return content;
    }

    /**
     * Returns false as soon as any tracked image is not marked finished; with no tracked images it
     * returns true.
     */
    private boolean imageUploadComplete() {
        getEditData();
        for (Map.Entry<String, PostImageInfo> item : infoMap.entrySet()) {
            if (!item.getValue().isUploadFinish()) {
                return false;
            }
        }
        return true;
    }


    /**
     * A cancelled or failed result changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        // The picker returns ImageItems under "selected". New paths and paths whose earlier upload
        // failed get a fresh PostImageInfo that carries the picker's angle, with temp starting as
        // the local path. Paths already tracked and not failed are inserted again but not uploaded
        // again.
        if (requestCode == 111) {
            if (data != null) {

                Map<String, PostImageInfo> infoLists = new HashMap<>();
                ArrayList<ImageItem> resultPath = (ArrayList<ImageItem>) data.getSerializableExtra("selected");
                //得到选择的图片
                String[] paths = new String[resultPath.size()];
                for (int i = 0; i < resultPath.size(); i++) {
                    ImageItem image = resultPath.get(i);
                    String imagePath = image.getPhotoPath();
                    PostImageInfo info = infoMap.get(imagePath);
                    if (info == null || info.isError()) {
                        info = new PostImageInfo(0);
                        info.setImageAngle(image.getAngle());
                        info.setLocalPath(imagePath);
                        info.setTemp(imagePath);
                        infoLists.put(info.getLocalPath(), info);
                    }
                    paths[i] = imagePath;
                }

                // Every selected image is inserted, scaled to the editor's measured width,
                // including ones already uploading.
                for (int i = 0; i < paths.length; i++) {
                    mRich_editor.insertImage(paths[i], mRich_editor.getMeasuredWidth());
                }
                changePublishColor();
                // Entries go into infoMap before the thread starts, so checkContent already sees
                // them as pending. The thread uploads them one by one, and uploadImage itself does
                // the rotation and compression.
                if (infoLists.size() > 0) {
                    infolistSize = infoLists.size();
                    infoMap.putAll(infoLists);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (Map.Entry<String, PostImageInfo> entry : infoLists.entrySet()) {
                                uploadImage(entry.getValue());
                            }

                        }
                    }).start();

                }
                // Any tracked image hides the first-line hint.
                resetFirstHint();
            }

        } else if (requestCode == ActivityRequestCode.REQUEST_CAMERA) {
            // The camera branch tracks and uploads the single captured photo the same way as one
            // gallery image.
            Map<String, PostImageInfo> infoLists = new HashMap<>();

            // The file is rotated in place here, which is why the item records an angle of 0.
            ImageItem image = getImageItemFromFile();

            String imagePath = image.getPhotoPath();
            PostImageInfo info = infoMap.get(imagePath);
            if (info == null || info.isError()) {
                info = new PostImageInfo(0);
                info.setLocalPath(imagePath);
                info.setTemp(imagePath);
                infoMap.put(info.getLocalPath(), info);
                infoLists.put(info.getLocalPath(), info);
            }
            mRich_editor.insertImage(imagePath, mRich_editor.getMeasuredWidth());
            changePublishColor();
            if (infoLists.size() > 0) {
                infolistSize = infoLists.size();
                infoMap.putAll(infoLists);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (Map.Entry<String, PostImageInfo> entry : infoLists.entrySet()) {
                            uploadImage(entry.getValue());
                        }
                    }
                }).start();
            }

            resetFirstHint();
        }
    }

    /**
     * Wraps the captured file as an ImageItem. Unlike gallery images, it is rotated on disk
     * according to its EXIF angle before upload.
     */
    private ImageItem getImageItemFromFile() {
        ImageItem image = new ImageItem();
        image.setTakePhoto(true);
        image.setAngle(0);
        image.setPhotoPath(photoPathFile.getPath());
        changeImageDegree(photoPathFile.getPath());
        return image;
    }

    /**
     * Only tracked images decide whether the hint is hidden; without any, the type-specific hint
     * is shown again.
     */
    private void resetFirstHint() {
        if (infoMap.size() != 0) {
            mRich_editor.hideFirstEditHint();
        } else {
            if (mType == TYPE_QUESTION) {
                mRich_editor.showFirstEditHint(getContext().getString(R.string.qa_question_tips));
            } else {
                mRich_editor.showFirstEditHint(getContext().getString(R.string.qa_answer_tips));
            }
        }
    }

    /**
     * A question needs a title; after checkContent passes, checkIP asks the server and the
     * presenter continues from its response.
     */
    private void askQuestion() {
        if (TextUtils.isEmpty(editTitle.getText().toString())) {
            showToast("请输入标题");
            return;
        }
        if (checkContent()) return;
        checkIP();
    }


    /**
     * Leaves at once only when the title and the editor content both count as empty; otherwise a
     * non-cancelable dialog makes the user either stay or discard with finish.
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(editTitle.getText().toString()) && checkEmpty(getEditData())) {
            super.onBackPressed();
        } else {
            new AlertDialog.Builder(getContext())
                    .setNegativeButton("取消", (di, which) -> di.dismiss())
                    .setPositiveButton("确定", (di, which) -> {
                        di.dismiss();
                        finish();
                    })
                    .setCancelable(false)
                    .setTitle("提示")
                    .setMessage("要放弃编辑的内容吗？")
                    .show();
        }
    }

    /**
     * Stops the repeat delete, releases the voice manager and clears the image maps before the
     * base teardown.
     */
    @Override
    protected void onDestroy() {
        stopLongClickDelete();
        xunFeiManager.onDestory();
        infoMap.clear();
        expressionMap.clear();
        super.onDestroy();

    }

    private void initXunfeiView() {

    }

    /**
     * 字数满足条件和(提问时 标题字数满足条件) 发布按钮变色
     */
    public void changePublishColor() {
        // Questions need both a title and non-empty content, while answers need content only.
        // Besides the colors, setEnabled stops taps on a button that cannot send.
        String title = editTitle.getText().toString();
        String editContent = getEditData();
        Boolean isCan = mType == TYPE_QUESTION ?
                !checkEmpty(editContent) && !TextUtils.isEmpty(title)
                : !checkEmpty(editContent);
        if (isCan) {
            mSend.setTextColor(ContextCompat.getColor(this, R.color.white));
            mSend.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.red2e));
            mSend.getDelegate().setStrokeColor(ContextCompat.getColor(this, R.color.red2e));
            mSend.setEnabled(true);
        } else {
            mSend.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            mSend.getDelegate().setStrokeColor(ContextCompat.getColor(this, R.color.fontColor666));
            mSend.setTextColor(ContextCompat.getColor(this, R.color.fontColor666));
            mSend.setEnabled(false);
        }

    }


    /**
     * 根据标记生成文字和图片混排
     *
     * @param content
     */
    protected void showEditData(String content) {
        // Clears the editor and rebuilds it from tagged content: segments containing an img tag
        // become images from their src, and all other segments become text blocks appended at the
        // end.
        mRich_editor.clearAllLayout();
        List<String> textList = EditStringUtils.cutStringByImgTag(content);
        String imgSrc;
        for (int i = 0; i < textList.size(); i++) {
            String text = textList.get(i);
            if (text.contains("<img")) {
                imgSrc = EditStringUtils.getImgSrc(text);
                // Measuring with unspecified specs gives the just-cleared editor a measured width
                // before images are inserted at that width.
                mRich_editor.measure(0, 0);
                mRich_editor.insertImage(imgSrc, mRich_editor.getMeasuredWidth());
                changePublishColor();
            } else {
                mRich_editor.addEditTextAtIndex(mRich_editor.getLastIndex(), text);
            }
        }
    }

    /**
     * Sends the user's uid to this endpoint under request code 303; the presenter handles the
     * response.
     */
    public void checkIP() {
        RequireParams requireParams = new RequireParams();
        requireParams.put("uid", ApplicationEx.getInstance().getUserInfo().getUid());
        mPresenter.checkIP("openapi/user/needSeccode", "bbs_url", requireParams, 303);
    }

    /**
     * Answers skip the checkIP request and go straight to the presenter's success path.
     */
    private void writeAnswer() {
        if (checkContent()) return;
        mPresenter.checkIPSuccess();
    }

    /**
     * Returns true when publishing must stop. The checks run in order: empty text, text shorter
     * than 5 characters (for example "abcd"), uploads still pending, then failed uploads. The last
     * two show a waiting dialog, and failed images are uploaded again.
     */
    public boolean checkContent() {
        if (checkEmpty(stringBuffer.toString())) {
            showToast("内容不能为空");
            return true;
        }
        if (stringBuffer.toString().length() < 5) {
            showToast("小于5个字不能发布");
            return true;
        }
        if (!imageUploadComplete()) {
            upImagesStart = true;
            pushImageDialog = DialogProgressManager.getDialogProgress(this)
                    .setMessage("正在上传图片，请稍等").show();
            return true;
        }
        if (!imageUploadSuccess()) {
            pushImageDialog = DialogProgressManager.getDialogProgress(this)
                    .setMessage("正在上传图片，请稍等").show();
            uploadFailImages();
            return true;
        }
        return false;
    }

    /**
     * Returns false if any tracked image is marked as an error; it returns true for an empty map.
     */
    public boolean imageUploadSuccess() {
        Boolean ret = true;
        for (Map.Entry<String, PostImageInfo> item : infoMap.entrySet()) {
            if (item.getValue().isError()) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Failed images go straight to reUploadImage, which sends the current temp file without a new
     * rotation or compression step.
     */
    public void uploadFailImages() {
        for (Map.Entry<String, PostImageInfo> item : infoMap.entrySet()) {
            PostImageInfo info = item.getValue();
            if (info.isError()) {
                reUploadImage(info);
            }

        }
    }

    /**
     * Shown by checkContent while uploads are waiting and dismissed by uploadImageFailCallBack.
     */
    public ProgressDialog pushImageDialog;

    /**
     * Time in milliseconds of the last failure toast; it starts at 0, so the first failure always
     * shows one.
     */
    private long uploadImageFailTime;

    /**
     * Dismisses any waiting dialog on every failure but shows the toast at most once per 5
     * seconds. Three failures within 2 seconds give one toast.
     */
    public void uploadImageFailCallBack(PostImageInfo info) {
        if (pushImageDialog != null) {
            pushImageDialog.dismiss();
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - uploadImageFailTime > 5 * 1000) {
            uploadImageFailTime = currentTime;
            showToast("图片上传失败，请重试");
        }
    }

    /**
     * 重传图片
     *
     * @param info
     */
    private void reUploadImage(PostImageInfo info) {
        // Uses the same fields and request code 304 as the first upload. The info is attached as a
        // local attribute so the response can be matched to its image.
        PostParams params = new PostParams();
        params.put("fileParameter", "upfile");
        params.put("mType", "forum");
        File file = new File(info.getTemp());
        params.addBody("file", file);
        params.setFunctionName("");
        params.setSecretKey(getString(R.string.secrectKey_passport));
        params.addLocalAttr("info", info);
        mPresenter.uploadImage(getString(R.string.upload_photo), params, 304);
    }

    /**
     * 上传图片
     */
    private void uploadImage(PostImageInfo info) {
        // Runs on the background thread started in onActivityResult. The request is sent from the
        // compression callback, so it only goes out after compression succeeds.
        PostParams params = new PostParams();
        params.put("fileParameter", "upfile");
        params.put("mType", "forum");

        //旋转角度
        changeImageDegree(info);
        //压缩图片
        compressImage(info, new LubanCompressListener() {
            @Override
            public void onSuccess() {
                // compressImage has already pointed temp at the compressed file.
                File file = new File(info.getTemp());
                params.addBody("file", file);
                params.setFunctionName("");
                params.setSecretKey(getString(R.string.secrectKey_passport));
                params.addLocalAttr("info", info);
                // Nothing is sent when no presenter is present.
                if (mPresenter == null) return;
                mPresenter.uploadImage(getString(R.string.upload_photo), params, 304);
            }
        });

    }

    /**
     * Compresses info's temp file (the rotated copy, if any) into a temp directory, and info's
     * temp path is pointed at the result. If compressing fails, the image ends as a failed upload
     * and the listener is not called.
     */
    private void compressImage(PostImageInfo info, LubanCompressListener listener) {
        try {
            File cacheCompressDir = FileUtils.createTmpDir(getContext());
            Luban.with(this)
                    .load(info.getTemp())
                    .setTargetDir(cacheCompressDir.getAbsolutePath())
                    .setCompressListener(new OnCompressListener() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(int index, File file) {
                            info.setTemp(file.getAbsolutePath());
                            listener.onSuccess();
                        }

                        @Override
                        public void onError(int index, Throwable e) {
                            Log.e("Luban", "onError: " + e.toString());
                            // Marking the image finished makes imageUploadComplete stop counting
                            // it as pending. The failure callback runs on the UI thread because it
                            // touches the dialog and shows a toast.
                            info.setUploadFinish(true);
                            runOnUiThread(() -> uploadImageFailCallBack(info));
                        }

                    }).launch();
        } catch (IOException e) {
            // Covers failure to create the temp directory with the same handling as a compression
            // error.
            e.printStackTrace();
            info.setUploadFinish(true);
            runOnUiThread(() -> uploadImageFailCallBack(info));
        }
    }

    /**
     * Reads the EXIF angle from the original file. A nonzero angle decodes the image, rotates it,
     * saves it to a new temp file and points temp there, leaving the original untouched. On
     * failure temp keeps its old value, so the image is uploaded unrotated.
     */
    private void changeImageDegree(PostImageInfo info) {
        System.out.println("info.getLocalPath()" + info.getLocalPath());
        int angle = ImageUtils.readPictureDegree(info.getLocalPath());
        if (angle != 0) {
            try {
                // 获取缓存路径
                File tmpFile = FileUtils.createTmpFile(getContext());

                Bitmap bitmap = BitmapFactory.decodeFile(info.getLocalPath());
                ImageUtils.saveJPGE_After(ImageUtils.changeRotate(bitmap, angle), tmpFile.getAbsolutePath());
                String imagePath = tmpFile.getAbsolutePath();
                info.setTemp(imagePath);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(e, "图片旋转失败");
            }

        }
    }

    /**
     * Rotates the file itself, which is used for camera photos saved into the app's own temp file.
     */
    private void changeImageDegree(String imagePath) {
        int angle = ImageUtils.readPictureDegree(imagePath);
        if (angle != 0) {
            ImageUtils.saveRotate(imagePath, angle);
        }
    }

    /**
     * Questions go to the thread API under request code 301 with the group and subject IDs from
     * preferences. Answers go to the reply API under 302 with TID. Both send the username, the
     * title field and the converted content, signed with the posting key.
     */
    public void publishQA() {
        String content = getContent();
        PostParams requestParams = new PostParams();
        requestParams.put("username", ApplicationEx.getInstance().getUserInfo().getUsername());
        requestParams.put("title", editTitle.getText().toString());
        requestParams.put("content", content);
        String apiName = "";
        int requestCode = 0;
        if (mType == TYPE_QUESTION) {
            apiName = "api/newtkPostThread";
            requestCode = 301;
            String classId = SharePreferencesUtils.getGroupId(getContext());
            requestParams.put("groupchat_id", classId);
            String subId = SharePreferencesUtils.getSubjectId(getContext());
            requestParams.put("sub_id", subId);
            requestParams.setFunctionName("newtkPostThread");
        } else {
            apiName = "api/newtkAddPost";
            requestCode = 302;
            requestParams.put("tid", TID);
            requestParams.setFunctionName("newtkAddPost");
        }
        requestParams.setSecretKey(getString(R.string.secrectKey_posting));
        mPresenter.posting(apiName, "bbs_url", requestParams, requestCode);
    }


    /**
     * Counts as empty when nothing is left after removing <br>, <br/>, plain spaces and &nbsp;.
     * For example, "<br/> &nbsp;" is empty. An <img> tag counts as content.
     */
    private boolean checkEmpty(String content) {
        if (TextUtils.isEmpty(content)) {
            return true;
        } else {
            content = content.replaceAll("<br>", "").replaceAll("<br/>", "")
                    .replaceAll(" ", "")
                    .replaceAll("&nbsp;", "");
            return TextUtils.isEmpty(content);
        }
    }

    /**
     * Rebuilds the editor without this image's tag and adds an empty text block when nothing is
     * left, so a field remains to type in. A toast names the path whose upload failed.
     */
    public void removeImage(PostImageInfo info) {
        String content = getEditData();
        System.out.println("getEditData" + content);
        String img = "<img src=\"" + info.getLocalPath() + "\"/>";
        if (content.contains(img)) {
            String replace = content.replace(img, "");
            showEditData(replace);
            if (replace.equals("")) {
                System.out.println("replace" + replace);
                mRich_editor.addEditTextAtIndex(0, "");
            }
            Toast.makeText(this, "图片：" + info.getLocalPath() + "上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ignored while finishing. Both panels close on any focus change; gaining focus shows the
     * bottom toolbar, and losing it hides the toolbar and the emoticon panel.
     */
    @Override
    public void onEditViewsFousChange(View v, boolean focusChange) {
        if (isFinishing()) {
            return;
        }
        hideFaceLayout();
        hideVideoView();
        if (focusChange) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
            faceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Removing the entry keeps getContent and the upload checks from looking at an image that is
     * no longer in the editor.
     */
    @Override
    public void onDeleteImage(String path) {
        if (infoMap.containsKey(path)) {
            infoMap.remove(path);
            resetFirstHint();
        }
    }

    @Override
    public void onEditViewsnClick(View view) {
        hideFaceLayout();
        hideVideoView();
    }

    /**
     * Replaces the buffer's contents with the reported text, then rechecks the send button.
     */
    @Override
    public void onTextWatcher(Editable editable) {
        stringBuffer.replace(0, stringBuffer.length(), "");
        stringBuffer.append(editable.toString());
        changePublishColor();
    }

    /**
     * Lets compressImage hand control back to uploadImage; it is called only when compression
     * succeeds.
     */
    interface LubanCompressListener {
        void onSuccess();
    }
}
