/*
 * Feedback screen: the list on top shows earlier feedback and replies loaded through
 * FeedBackPresenter, and the rich editor below takes text and images. A picked image is inserted
 * into the editor and uploaded at once, and tracked in mImages by its local path. Submit checks
 * that there is text and that uploads have finished, then asks the presenter whether a
 * verification code is needed. The presenter calls publishPost back, which posts the content built
 * as HTML. loadSuccess, clearEditInput and removeImage are public hooks that update the screen
 * with results.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.FeedBackLocalBean;
import com.dranemex.newtiku.entity.PostImageInfo;
import com.dranemex.newtiku.mvp.adapter.FeedBackAdapter;
import com.dranemex.newtiku.mvp.presenter.FeedBackPresenter;
import com.dranemex.newtiku.mvpbase.base.BaseMvpActivity;
import com.dranemex.newtiku.mvpbase.widget.PostParams;
import com.dranemex.newtiku.mvpbase.widget.RequireParams;
import com.dranemex.newtiku.view.KeyboardListenRelativeLayout;
import com.sendtion.xrichtext.RichTextEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

/**
 * 意见反馈: 上面是我的反馈和老师的回复, 下面写新的反馈 (文字和图片), 先查 IP 是否需要验证码再发送.
 */
public class FeedBackNewActivity extends BaseMvpActivity<FeedBackPresenter> implements FeedBackPresenter.OnSendPostListener {

    /**
     * Pairs the gallery intent with its result in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 1001;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.re_editor)
    RichTextEditor richEditor;
    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.face)
    ImageView face;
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
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.klrl_parent)
    KeyboardListenRelativeLayout klrlParent;
    @BindView(R.id.tv_submit_idea)
    Button mSubmit;
    @BindView(R.id.rl_my_idea)
    RecyclerView rlMyIdea;

    private FeedBackAdapter mAdapter;
    /** 本地图片路径 -> 上传状态 */
    private final Map<String, PostImageInfo> mImages = new LinkedHashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back_new;
    }

    @Override
    protected void initData() {
        // Registers this screen as the presenter's callback, so it can call publishPost after the
        // IP check.
        mPresenter.setSendPostListener(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("意见反馈");
        richEditor.showFirstEditHint("请写下您的意见或建议");
        mAdapter = new FeedBackAdapter(this);
        rlMyIdea.setLayoutManager(new LinearLayoutManager(this));
        rlMyIdea.setAdapter(mAdapter);
        klrlParent.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.OnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                // 键盘弹出时收起表情
                if (state == KeyboardListenRelativeLayout.KEYBOARD_STATE_SHOW) {
                    faceLayout.setVisibility(View.GONE);
                }
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The feedback history is requested once, when the view is built; the list arrives through
        // loadSuccess.
        mPresenter.getFeedBackData();
    }

    @Override
    protected FeedBackPresenter getPresenter() {
        return new FeedBackPresenter(this, this);
    }

    /**
     * Not registered in this class; it dispatches by view id: tv_back closes the screen, pic opens
     * the gallery and face toggles the emoji panel.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.pic:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                break;
            case R.id.face:
                faceLayout.setVisibility(faceLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }

    private void submit() {
        // Only the <p> tags are stripped before the emptiness test, so image-only content such as
        // <p><img src="URL"></p> still counts as input.
        if (TextUtils.isEmpty(buildContent().replaceAll("<p>|</p>", "").trim())) {
            showToast("请输入反馈内容");
            return;
        }
        // Sending waits while any tracked image is still uploading; images dropped by removeImage
        // no longer hold it up.
        for (PostImageInfo info : mImages.values()) {
            if (!info.isUploadFinish()) {
                showToast("图片正在上传，请稍候");
                return;
            }
        }
        RequireParams params = new RequireParams();
        params.put("uid", ApplicationEx.getInstance().getUid());
        // This only asks the server whether a verification code is needed; the feedback itself is
        // sent later in publishPost.
        mPresenter.checkIP("openapi/user/needSeccode", "bbs_url", params, 101);
    }

    /**
     * 发送反馈 (IP 检查通过或填了验证码之后由 presenter 调用)
     */
    @Override
    public void publishPost() {
        // The content is built again here, so it reflects the editor and the uploads at send time.
        PostParams params = new PostParams();
        params.put("username", ApplicationEx.getInstance().getUserName());
        params.put("content", buildContent());
        params.setFunctionName("newtkPostFeedback");
        params.setSecretKey(getString(R.string.secrectKey_posting));
        mPresenter.posting("api/newtkPostFeedback", "bbs_url", params, 206);
    }

    /** 文字段落和已上传图片按顺序拼成 html */
    private String buildContent() {
        // Walks the editor blocks in order: non-blank text becomes an HTML-escaped paragraph, and
        // an image becomes an img paragraph only if its upload stored a server address. Example:
        // "a<b" followed by an uploaded image gives <p>a&lt;b</p><p><img src="URL"></p>.
        StringBuilder builder = new StringBuilder();
        List<RichTextEditor.EditData> data = richEditor.buildEditData();
        for (RichTextEditor.EditData item : data) {
            if (item.inputStr != null && !item.inputStr.trim().isEmpty()) {
                builder.append("<p>").append(TextUtils.htmlEncode(item.inputStr)).append("</p>");
            } else if (item.imagePath != null) {
                PostImageInfo info = mImages.get(item.imagePath);
                if (info != null && !TextUtils.isEmpty(info.getContent())) {
                    builder.append("<p><img src=\"").append(info.getContent()).append("\"></p>");
                }
            }
        }
        return builder.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and empty results are ignored.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = imagePath(data.getData());
        if (TextUtils.isEmpty(path)) {
            showToast("无法读取图片");
            return;
        }
        // The image is shown at editor width right away, and the PostImageInfo is keyed by the
        // same path that the editor later reports as imagePath.
        richEditor.insertImage(path, richEditor.getWidth());
        PostImageInfo info = new PostImageInfo(0);
        info.setLocalPath(path);
        info.setTemp(path);
        mImages.put(path, info);
        PostParams params = new PostParams();
        params.put("fileParameter", "upfile");
        params.put("mType", "forum");
        params.addBody("file", new File(path));
        params.setFunctionName("");
        params.setSecretKey(getString(R.string.secrectKey_passport));
        // The tracking object travels with the upload request as the local attribute "info".
        params.addLocalAttr("info", info);
        mPresenter.uploadImage(getString(R.string.upload_photo), params, 205);
    }

    /**
     * File URIs give their path directly; other URIs are queried for the MediaStore DATA column.
     * The method returns null when nothing is found or the query throws, and the cursor is closed
     * in finally.
     */
    private String imagePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** 反馈列表 (我的反馈后面跟着老师的回复) */
    public void loadSuccess(ArrayList<FeedBackLocalBean> list) {
        // Rows are appended to those already shown; the scroll index is based on the new list
        // alone, e.g. 5 items scroll to position 4.
        mAdapter.addAll(list);
        if (list.size() > 0) {
            rlMyIdea.scrollToPosition(list.size() - 1);
        }
    }

    /** 发送成功后清空输入 */
    public void clearEditInput() {
        // Forgetting all tracked images means the next submit no longer waits on uploads from this
        // feedback.
        richEditor.clearAllLayout();
        mImages.clear();
        faceLayout.setVisibility(View.GONE);
    }

    /** 上传失败的图片不再随反馈发送 */
    public void removeImage(PostImageInfo info) {
        // Once the entry is gone, buildContent finds no info for that path and leaves the image
        // out, and submit stops waiting for it.
        if (info != null) {
            mImages.remove(info.getLocalPath());
        }
    }
}
