/*
 * Shows one paged list of questions inside QAFragment, either the user's own or all questions,
 * chosen by the fragment_type argument from newFragment. initData starts an auto refresh. Both
 * refresh and load-more go through loadData, which posts to api/NewtkQaList through the presenter
 * with a type, the subject id, a page size of 10 and the base class page value. Each refresh also
 * posts EVENTBUS_IS_REFUSH so the parent reloads its tab counts, and a QUESTION_SUCCESS message
 * triggers a refresh. Tapping a row opens the question's detail screen.
 */
package com.dranemex.newtiku.mvp.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.QAEntity;
import com.dranemex.newtiku.mvp.activity.qa.QADetailActivity;
import com.dranemex.newtiku.mvp.item.QAItem;
import com.dranemex.newtiku.mvp.presenter.QAPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListFragment;
import com.dranemex.newtiku.mvpbase.widget.PostParams;
import com.dranemex.newtiku.mvpbase.widget.QuickMvpAdapter;
import com.dranemex.newtiku.util.ClickUtils;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.view.DividerItemDecoration;

import org.greenrobot.eventbus.EventBus;

public class QAItemFragment extends BaseMvpListFragment<QAPresenterImpl> {

    /**
     * QA_TYPE_ALL is 1 and QA_TYPE_GROUP is 2, and loadData sends each unchanged as the request
     * type.
     */
    public static final int QA_TYPE_ALL = 1;

    public static final int QA_TYPE_GROUP = 2;

    /**
     * Used only when no arguments are set. Otherwise onCreate replaces it with fragment_type,
     * which falls back to 0 if the key is absent; loadData then sends 0 as type 2.
     */
    private int QA_TYPE = QA_TYPE_GROUP;

    public static QAItemFragment newFragment(int fragmentType) {
        QAItemFragment fragment = new QAItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", fragmentType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            QA_TYPE = getArguments().getInt("fragment_type");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        QAItem qaItem = (QAItem) adapter.getItem(position);
        // A row opens only when the adapter returns an item and ClickUtils.isFastClick() returns
        // true. The detail screen receives the question's tid and title.
        if (qaItem != null && ClickUtils.isFastClick()) {
            QAEntity qaData = qaItem.getData();
                startActivity(QADetailActivity.newIntent(getContext(), qaData.getTid(),qaData.getTitle()));
        }
    }

    @Override
    protected void setupEmptyElement(ImageView mImageView, TextView mTextView) {
        mTextView.setText(R.string.no_data);
    }

    @Override
    protected QAPresenterImpl getPresenter() {
        return new QAPresenterImpl(getContext(), this);
    }

    @Override
    protected void initData() {
        autoRefresh();
    }

    private void sendCommentToServer() {
        // Posts a refresh message with a null payload, which QAFragment answers by reloading the
        // tab counts.
        EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.EVENTBUS_IS_REFUSH, null));
    }

    @Override
    public void onRefresh() {
        // The count reload is requested before the first page loads. The presenter receives 100
        // from here and 200 from onLoadMore.
        sendCommentToServer();
        loadData(100);
    }

    @Override
    public void onLoadMore() {
        loadData(200);

    }

    private void loadData(int type) {
        PostParams postParams = new PostParams();

            // 问答列表的接口
            postParams.setFunctionName("NewtkQaList");
            postParams.setSecretKey(getString(R.string.secrectKey_posting));

            // Example: the all-questions list sends type 1, limit 10 and the current page value,
            // while the own-questions list sends type 2 with the same other fields.
            if (QA_TYPE == QA_TYPE_ALL) {
                postParams.put("type", 1);
            } else {
                postParams.put("type", 2);
            }
            postParams.put("sub_id", SharePreferencesUtils.getSubjectId(getContext()));
            postParams.put("limit", getPageSize());
            postParams.put("nowpage", pageValue());

        mPresenter.postData("api/NewtkQaList", "bbs_url", postParams, type);
    }

    @Override
    public void initRecyclerView(RecyclerView recyclerView) {
        setAdapter(new QuickMvpAdapter<>());
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext())
                .setDividerSpace(10)
                .setDivider(R.color.windowBackground));

    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected void onEventBus(EventBusMessage event) {
        super.onEventBus(event);
            // Reuses onRefresh, so a new question both reloads this list and posts the count
            // refresh message to the parent.
            if (event.getId() == EventBusCode.QUESTION_SUCCESS) {
                onRefresh();
            }
    }
}
