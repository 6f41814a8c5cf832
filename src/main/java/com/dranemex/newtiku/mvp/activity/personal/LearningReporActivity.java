/*
 * Shows a learning report for the current subject. initData posts the user id and stored subject
 * id to the getLearnReport endpoint; on success the "result" object is parsed into a ResultBean,
 * and its chapter list feeds an expandable list adapter. No presenter is used, so the request and
 * its handling live in the activity. A nonzero errNo shows the server's msg as a toast, and a
 * transport failure shows the network error string.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.LearningReporPresenterEntity;
import com.dranemex.newtiku.mvp.adapter.LearningReporPresenterAdapter;
import com.dranemex.newtiku.mvpbase.base.BaseMvpActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LearningReporActivity extends BaseMvpActivity {


    @BindView(R.id.item_learning_repor_view)
    View itemLearningReporView;
    @BindView(R.id.learning_repor_degree)
    TextView learningReporDegree;
    @BindView(R.id.item_learning_repor_expandablelistview)
    ExpandableListView itemLearningReporExpandablelistview;

    @Override
    protected int getLayoutId() {
        return R.layout.item_learning_repor;
    }



    @Override
    protected BasePresenter getPresenter() {
        // No presenter for this screen; getData makes the request directly.
        return null;
    }

    @Override
    protected void initData() {
            getData();
    }

    @Override
    protected void initView() {
            setTitle("学习报告");

    }

    private void getData() {
        // The endpoint is the edu_api string resource with the function name appended.
        ParametersPost post=new ParametersPost(getString(R.string.edu_api)+"getLearnReport");
        post.addParameter("uid", ApplicationEx.getInstance().getUid());
        post.addParameter("sub_id", SharePreferencesUtils.getSubjectId(getContext()));
        // The function name and secret key string resource go to DranemexHttp.Post alongside the
        // parameters.
        DranemexHttp.Post(getContext(), "getLearnReport", getString(R.string.secrectKey), post,true, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object=new JSONObject(result);
                    // errNo 0 is success; any other value shows msg instead of data.
                    if (object.getInt("errNo")==0){
                        // Only the "result" sub-object is parsed, straight into the nested
                        // ResultBean type.
                        LearningReporPresenterEntity.ResultBean bean = GsonUtil.GsonToBean(object.getString("result"), LearningReporPresenterEntity.ResultBean.class);
                            Initializationdata(bean);

                    }else{
                        showToast(object.getString("msg"));
                    }
                }catch (JSONException e){
                    // A malformed body or missing key is only printed: no toast appears and the
                    // list keeps no adapter.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
                showToast(mContext.getString(R.string.net_error));
            }

            @Override
            public void onFinished() {
                super.onFinished();

            }
        });
    }

    private void Initializationdata(LearningReporPresenterEntity.ResultBean bean) {
        LearningReporPresenterAdapter adapter=new LearningReporPresenterAdapter(bean.getChapter_list(),this);
        itemLearningReporExpandablelistview.setAdapter(adapter);
        // Null removes the default expand/collapse arrow from group rows.
        itemLearningReporExpandablelistview.setGroupIndicator(null);
    }
}
