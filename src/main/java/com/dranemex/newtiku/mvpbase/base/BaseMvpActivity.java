/*
 * Base activity for MVP screens that adds a title bar and loading layout around the content view
 * through PluginHelper. Each setContentView call builds the helper, applies the title and loading
 * providers, then wires the toolbar's back, title and right views. Subclasses override the
 * providers, the click hooks and the empty IModelCallback methods.
 */
package com.dranemex.newtiku.mvpbase.base;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvpbase.plugin.IPluginLoadViewProvider;
import com.dranemex.newtiku.mvpbase.plugin.IPluginViewProvider;
import com.dranemex.newtiku.mvpbase.plugin.PluginHelper;
import com.dranemex.newtiku.mvpbase.widget.IModelCallback;

import org.json.JSONException;

/**
 * 所有实现MVP模块的Activity的基类
 */
public abstract class BaseMvpActivity<P extends BaseMvpPresenter> extends BaseActivity<P> implements IModelCallback {

    private ImageView mBack;
    protected TextView mTitle;
    protected TextView mRight;

    private PluginHelper mPluginHelper;


    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);

        // The helper is rebuilt on every setContentView call and removed in onDestroy.
        mPluginHelper = new PluginHelper(this);
        mPluginHelper.setupTitleLayout(getTitleLayout());
        mPluginHelper.setupLoadingLayout(getLoadingLayout());

        initToolbar();
        initLoading();
    }

    protected IPluginViewProvider getTitleLayout() {
        return new IPluginViewProvider() {
            @Override
            public int getLayoutId() {
                // Default title bar layout; subclasses return another provider to change it.
                return R.layout.include_layout_top;
            }
        };
    }

    protected IPluginLoadViewProvider getLoadingLayout() {
        return new IPluginLoadViewProvider() {
            @Override
            public int getLayoutId() {
                // Returns 0 for both the layout id and the top margin.
                return 0;
            }

            @Override
            public int getLoadViewMarginTopPx() {
                return 0;
            }
        };
    }

    private void initToolbar() {

        // Layouts without the common toolbar skip all title wiring, so mTitle stays null and
        // setTitle does nothing.
        if (findViewById(R.id.common_toolbar) == null) {
            return;
        }

        // A wrong view type at any of these ids is caught and printed, leaving the later fields
        // unset.
        try {
            mBack = (ImageView) findViewById(R.id.tv_back);
            mTitle = (TextView) findViewById(R.id.tv_title);
            mRight = (TextView) findViewById(R.id.tv_right);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mBack != null) {
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClick();
                }
            });
        }
        if (mRight != null) {
            mRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRightClick();
                }
            });
        }
    }

    private void initLoading() {

    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void setTitle(String title) {
        if (mTitle == null)
            return;
        mTitle.setText(title);
    }

    public void onRightClick() {
    }

    /**
     * Default back behaviour finishes the activity; subclasses override it to change this.
     */
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on setContentView having run, since that is where mPluginHelper is created.
        mPluginHelper.remove();
        mBack = null;
        mTitle = null;
        mRight = null;
    }

    public void hideBar() {
        findViewById(R.id.common_toolbar).setVisibility(View.GONE);
    }

    @Override
    public void onLoadStart(int tag, Object... params) {
    }

    @Override
    public void onLoadSuccess(int tag, String success, Object... params) throws JSONException {
    }

    @Override
    public void onLoadFail(int tag, Throwable throwable, Object... params) {
    }

    @Override
    public void onLoadFinish(int tag, Object... params) {
    }
}
