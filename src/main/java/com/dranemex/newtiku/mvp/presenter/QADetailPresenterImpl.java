/*
 * Shows a question's detail with its comments. Request 100 returns the question info together with
 * a comment list; request 200 returns a comment list under result.list. For request 100, onSuccess
 * builds or refreshes a header above the list, reports the info to the IQADetailView, and passes
 * the comments to notifyList. For request 200, it passes the list or calls notifyListNull. Header
 * views live in a Holder bound by ButterKnife. headHolder is created only when the adapter has no
 * header, and later 100 replies reuse it.
 */
package com.dranemex.newtiku.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.PhotoViewItem;
import com.dranemex.newtiku.entity.QADetailEntity;
import com.dranemex.newtiku.mvp.activity.photo.PhotoViewActivity;
import com.dranemex.newtiku.mvp.activity.qa.QAEditActivity;
import com.dranemex.newtiku.mvp.item.QADetailItem;
import com.dranemex.newtiku.mvp.iview.IQADetailView;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListPresenter;
import com.dranemex.newtiku.mvpbase.widget.PostParams;
import com.dranemex.newtiku.old.login.FillAccountInfoActivity;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.util.RichTextTowUtils;
import com.dranemex.newtiku.util.SpanUtils;
import com.dranemex.newtiku.util.http.ZLImageLoader;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.library_base.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QADetailPresenterImpl extends BaseMvpListPresenter<QADetailEntity.Comment> {

    /**
     * The same view passed to the superclass, kept with its IQADetailView type so
     * returnQADetailInfo can be called.
     */
    private IQADetailView mView;
    /**
     * Assigned only when addQAHeader inflates a header; later calls write into these same views.
     */
    private Holder headHolder;

    public QADetailPresenterImpl(Context context, IQADetailView view) {
        super(context, view);
        mView = view;
    }

    public void getData(String action, String subId, PostParams params, int requestCode) {

        getModel().post(action, subId, params, requestCode);
    }

    @NonNull
    @Override
    protected BaseItem<QADetailEntity.Comment>.Builder createItemBuilder() {
        return new QADetailItem(null).builder();
    }

    @Override
    public void onSuccess(int requestCode, String response, Object... tag) throws JSONException {
        super.onSuccess(requestCode, response, tag);

        // The reply is parsed for every request code, but the switch handles only 100 and 200.
        JSONObject jobj = new JSONObject(response);
        int errNo = jobj.optInt("errNo");
        switch (requestCode) {
            case 100:
                if (errNo == 0) {
                    // result is read as a string and mapped to one QADetailEntity holding both the
                    // question info and its comments.
                    QADetailEntity entity = GsonUtil.GsonToBean(jobj.optString("result"), QADetailEntity.class);
                    if (entity != null && entity.getInfo() != null) {
                        // The header is filled whenever info exists, even if the comment list then
                        // turns out to be null.
                        addQAHeader(entity.getInfo());
                    }
                    if (entity != null && entity.getComment() != null) {
                        // returnQADetailInfo is called only when comments exist, so a reply with
                        // info but no comments fills the header without informing the view.
                        mView.returnQADetailInfo(entity.getInfo());
                        notifyList(entity.getComment());
                    } else {
                        notifyList(null);
                    }
                } else {

                    // Removing the header means the next successful 100 reply finds no header and
                    // inflates a new Holder.
                    mAdapter.removeAllHeaderView();
                    notifyList(null);
                }
                break;

            case 200:

                if (errNo == 0) {
                    // For request 200 the comments sit at result.list, not directly under result.
                    String resultJson = jobj.optJSONObject("result").optString("list");
                    List<QADetailEntity.Comment> entityList = GsonUtil.jsonToList(resultJson, QADetailEntity.Comment.class);
                    if (entityList != null) {
                        notifyList(entityList);
                    } else {
                        // A list that fails to parse goes to notifyListNull, whereas request 100
                        // uses notifyList(null).
                        notifyListNull(null);
                    }
                } else {
                    notifyListNull(null);
                }
                break;
        }

    }

    private void addQAHeader(final QADetailEntity.Info info) {
        Log.i("没进来","addQAHeader: ");
        // The header is inflated only when none exists, so repeated 100 replies update one header
        // instead of stacking several.
        if (mAdapter.getHeaderLayoutCount() == 0) {
            Log.i("没进来吗","addQAHeader: ");
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_qa_detail, null);
            headHolder = new Holder(headerView);
            mAdapter.addHeaderView(headerView);
        }

        /**
         * 设置头像
         */

        ZLImageLoader.getInstance().displayImage(getContext(), info.getAvatar(), headHolder.ivAvatar, ZLImageLoader.getAvatarConfig());

        //设置姓名
        headHolder.tvAuthor.setText(info.getUsername());

        //设置标题
        headHolder.tvTitle.setText(info.getTitle());
        //设置内容
        RichTextTowUtils.init(getContext(), info.getMessage())
                .spanFix(builder -> SpanUtils.handlerEmotion(getContext(), builder))
                .imageClick((images, index) -> {
                    // The tapped message's image strings become PhotoViewItems, and the viewer
                    // opens at the tapped index.
                    ArrayList<PhotoViewItem> photoViewItems = convertPhotoViewItems(images);
                    getContext().startActivity(PhotoViewActivity.newIntent(getContext(), photoViewItems, index));
                }).into(headHolder.richView);

        //设置回答个数
        headHolder.tvNumber.setText(info.getReply_num() + "个回答");
        headHolder.tvHeadNumber.setText("全部回答 " + info.getReply_num());

        //输入点击事件
        headHolder.tvInput.setOnClickListener(v -> {
            // This lambda replaces the debounced listener set during binding, so
            // Holder.onClickInput is not reached from tv_input once the header is filled. When
            // changedAvatarUsername() returns false, the click opens FillAccountInfoActivity and
            // returns before the statistics call and the edit screen.
            if (!ApplicationEx.getInstance().changedAvatarUsername()) {
                mContext.startActivity(new Intent(getContext(), FillAccountInfoActivity.class));
                return;
            }
            //埋点
            BuriedPointStatistics.executeWithSubId(getContext(), "10048", "问答详情页");

            // The edit screen receives the value 1 plus the question's tid and title.
            getContext().startActivity(QAEditActivity.newIntent(getContext(),
                    1, info.getTid(), info.getTitle()));
        });
    }

    /**
     * Each image string is copied into a PhotoViewItem in the same order, so the tapped index
     * still points at the same image.
     */
    private ArrayList<PhotoViewItem> convertPhotoViewItems(List<String> images) {
        ArrayList<PhotoViewItem> photoViewItems = new ArrayList<>();
        int size = images.size();
        for (int i = 0; i < size; i++) {
            photoViewItems.add(new PhotoViewItem(images.get(i)));
        }
        return photoViewItems;
    }

    /**
     * ButterKnife fills the annotated fields by id when the constructor runs; without that call
     * the fields stay null.
     */
    class Holder {

        @BindView(R.id.iv_qa_avatar)
        CircleImageView ivAvatar;

        @BindView(R.id.tv_qa_author)
        TextView tvAuthor;

        @BindView(R.id.tv_qa_title)
        TextView tvTitle;

        @BindView(R.id.qa_rich_view)
        TextView richView;

        @BindView(R.id.tv_number)
        TextView tvNumber;

        @BindView(R.id.tv_head_number)
        TextView tvHeadNumber;

        @BindView(R.id.tv_input)
        TextView tvInput;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Called by the debounced listener that the binding attaches to tv_input.
         */
        @OnClick(R.id.tv_input)
        public void onClickInput() {

        }

    }

}
