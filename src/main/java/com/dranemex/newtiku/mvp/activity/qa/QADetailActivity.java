/*
 * Shows one question thread as a paged list. A refresh posts the thread id to the detail endpoint,
 * and each load-more posts it with page, limit and order to the comment endpoint; both go through
 * the presenter. The thread id and optional title come from the launching Intent in initData, and
 * when no title was passed, the one from the detail response is shown instead. Event-bus messages
 * either trigger a new refresh after an answer is posted, or put given text on the system
 * clipboard and watch it, toasting when different text is copied. That clipboard listener is
 * swapped on each such event and removed in onDestroy.
 */
package com.dranemex.newtiku.mvp.activity.qa;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.QADetailEntity;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.mvp.iview.IQADetailView;
import com.dranemex.newtiku.mvp.presenter.QADetailPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListActivity;
import com.dranemex.newtiku.mvpbase.widget.PostParams;
import com.dranemex.newtiku.mvpbase.widget.QuickMvpAdapter;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.view.DividerItemDecoration;

public class QADetailActivity extends BaseMvpListActivity<QADetailPresenterImpl> implements IQADetailView {
    @BindView(R.id.top_divider)
    View topDivider;
    private String TID;
    private String TITLE;
    private long primaytime = 0;
    /**
     * Last text this screen put on or saw on the clipboard. The listener compares against it to
     * skip repeats.
     */
    private String richView;
    private String mPreviousText = "";
    /**
     * At most one listener is registered at a time; it is replaced on each copy event and dropped
     * in onDestroy.
     */
    private ClipboardManager.OnPrimaryClipChangedListener mClipListener;

    /**
     * Without a title, the screen title is taken later from the detail response.
     */
    public static Intent newIntent(Context context, String tid) {
        Intent intent = new Intent(context, QADetailActivity.class);
        intent.putExtra("tid", tid);
        return intent;
    }

    public static Intent newIntent(Context context, String tid, String title) {
        Intent intent = new Intent(context, QADetailActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void initView() {
        super.initView();
        topDivider.setVisibility(View.VISIBLE);
        // TITLE is only filled in initData. When it is empty here, returnQADetailInfo sets the
        // title once the detail arrives.
        if (!TextUtils.isEmpty(TITLE)) {
            setTitle(TITLE);
        }
    }

    @Override
    protected void initData() {
        TID = getIntent().getStringExtra("tid");
        TITLE = getIntent().getStringExtra("title");
        // TID must be read before the refresh, since every request sends it.
        autoRefresh();
    }

    @Override
    protected QADetailPresenterImpl getPresenter() {
        return new QADetailPresenterImpl(this, this);
    }

    @Override
    public void onRefresh() {
        PostParams postParams = new PostParams();
        postParams.addBody("tid", TID);
        postParams.setFunctionName("getNewtkQaDetail");
        postParams.setSecretKey(getString(R.string.secrectKey_posting));
        // Refresh sends only tid. The paging parameters go with the comment request in onLoadMore,
        // which passes 200 instead of 100 as the last argument.
        mPresenter.getData("api/getNewtkQaDetail", "bbs_url", postParams, 100);
    }

    @Override
    public void onLoadMore() {
        PostParams postParams = new PostParams();
        postParams.addBody("tid", TID);
        postParams.setFunctionName("getNewtkComment");
        postParams.setSecretKey(getString(R.string.secrectKey_posting));
        // The page number comes from the base class and the limit from getPageSize, so each
        // request asks for 10 comments, with orderby fixed at 1.
        postParams.addBody("page", pageValue());
        postParams.addBody("limit", getPageSize());
        postParams.addBody("orderby", 1);
        mPresenter.getData("api/getNewtkComment", "bbs_url", postParams, 200);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void initRecyclerView(RecyclerView recyclerView) {
        setAdapter(new QuickMvpAdapter());
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerView.addItemDecoration(
                new DividerItemDecoration(getContext())
                        .setDividerSpace(1d)
                        .setDivider(R.color.fontColorHint)
                        .setDividerMargin(15, 0, 15, 0));
    }

    @Override
    protected void onEventBus(EventBusMessage message) {
        super.onEventBus(message);
        int id = message.getId();
        if (id == EventBusCode.ANSWER_SUCCESS) { //刷新数据
            autoRefresh();
        }
        // Event 20666 copies the given text to the clipboard. Each such event replaces the
        // listener on the same manager.
        if (id == EventBusCode.FEED_RICH_TEXT) {  //监听剪切板变化
            // The payload must be a String here; any other type makes this cast throw.
            richView = (String) message.getMessage();
            final ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The text is set before the listener is added. If the change callback for it still
            // arrives, the equality check below ignores it because richView already holds that
            // text.
            cm.setText(richView);
            // Drops the previous listener so repeated copy events do not stack callbacks on the
            // shared manager.
            if (mClipListener != null) {
                cm.removePrimaryClipChangedListener(mClipListener);
            }
            mClipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    ClipData clipData = cm.getPrimaryClip();
                    if (clipData == null) {
                        return;
                    }
                    System.out.println("********** clip changed, clipData: " + clipData.getItemAt(0));
                    ClipData.Item item = clipData.getItemAt(0);
                    // Clips without text, such as ones holding only a URI or an intent, are
                    // ignored.
                    if (item.getText() == null) {
                        return;
                    }
                    if (richView.equals(item.getText().toString())) {
                        return;
                    }
                    // Storing the new text means the same copy toasts only once. Any later,
                    // different text, whether from this screen or elsewhere, toasts again while
                    // the activity lives.
                    richView = item.getText().toString();
                    showToast(ToastUtil.TYPE_SUCCESS, "复制成功");
                }
            };
            cm.addPrimaryClipChangedListener(mClipListener);
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the clipboard manager no longer holds a listener that
        // refers to this activity.
        if (mClipListener != null) {
            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(mClipListener);
            mClipListener = null;
        }
        super.onDestroy();
    }


    @Override
    public void returnQADetailInfo(QADetailEntity.Info data) {
        if (TextUtils.isEmpty(TITLE)) {
            setTitle(data.getTitle());
        }

    }

    @Override
    protected int getPageSize() {
        // Used as the limit in onLoadMore.
        return 10;
    }

}
