/*
 * Debug screen of buttons that open live rooms or a web page with fixed URLs, open the main, login
 * or subject-choice screens, or switch API environments. Each environment method rewrites the
 * process-wide RetrofitUrlManager domains. So a switch affects every later request in the app
 * until another switch, or until a restart runs MyApplication.initBaseUrl again.
 */
package com.dranemex.newtiku;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dranemex.newtiku.main.ui.choose_subject.ChooseSubjectActivity;
import com.dranemex.newtiku.main.ui.main.MainActivity;
import com.dranemex.newtiku.mine.view.login.LoginActivity;
import com.dranemex.newtiku.module_js.view.sms.OpenWebViewActivity;
import com.dranemex.newtiku.module_video.view.cc.live.CCLiveActivity;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.dranemex.newtiku.network.config.ApiConfig;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class TestActivity extends AppCompatActivity {


    private TextView mTestYFBUrl;
    private TextView mTestLive;
    private TextView mTestXs;
    private TextView mTestXx;
    private TextView mTestYfb;
    private TextView mTestCs;
    private TextView mMain;
    private TextView mLogin;
    private TextView mTvSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // initView must run before the listeners below are attached, since it fills the TextView
        // fields they use.
        initView();

        // Opens CCLiveActivity with the same room URL in both url and other.
        mTestLive.setOnClickListener(view -> {
            OpenParamsBean openParamsBean = new OpenParamsBean();
            openParamsBean.setUrl("https://www.school.example/edu/room?lesson_id=5495&class_id=&wk_id=20817&live_id=20817");
            openParamsBean.setOther("https://www.school.example/edu/room?lesson_id=5495&class_id=&wk_id=20817&live_id=20817");
            CCLiveActivity.open(this,openParamsBean);
        });
        mTestYFBUrl.setOnClickListener(view -> {
            OpenParamsBean openParamsBean = new OpenParamsBean();
            // The query string is already percent-encoded and is passed to OpenWebViewActivity as
            // is.
            openParamsBean.setUrl("http://openm.exam.example/?lesson_id=64&lesson_name=%E5%87%A1%E9%BA%9F%E6%B5%8B%E8%AF%957.13&username=demo_teacher&uid=10000001");
            OpenWebViewActivity.open(this,openParamsBean);
        });

        mTestXs.setOnClickListener(view -> {
            initXianShang();
        });

        mTestYfb.setOnClickListener(view -> {
            initBaseUrlYuFaBu();
        });

        mTestXx.setOnClickListener(view -> {
            initBaseUrlXianXia();
        });

        mMain.setOnClickListener(view -> {
            startActivity(new Intent(this, MainActivity.class));
        });

        mLogin.setOnClickListener(view -> {
            startActivity(new Intent(this, LoginActivity.class));
        });

        mTvSelect.setOnClickListener(view -> {
            // Passes null as the second argument, so the subject chooser opens with no extra data.
            ChooseSubjectActivity.open(this,null);
        });

        // Same as the live button but with a different room URL in both fields.
        mTestCs.setOnClickListener(view -> {
            OpenParamsBean openParamsBean = new OpenParamsBean();
            openParamsBean.setUrl("https://www.school.example/edu/room?lesson_id=5495&live_id=20630&wk_id=20630");
            openParamsBean.setOther("https://www.school.example/edu/room?lesson_id=5495&live_id=20630&wk_id=20630");
            CCLiveActivity.open(this,openParamsBean);
        });

    }

    /**
     * Points both named domains and the global domain at test hosts over plain http.
     */
    public void initBaseUrlXianXia(){
        RetrofitUrlManager.getInstance().clearAllDomain();//清除所有已设置的域名
        RetrofitUrlManager.getInstance().putDomain("base_url_edu_name", "http://testedu.school.example/");//为base_url_edu_name标识指定BaseUrl
        RetrofitUrlManager.getInstance().putDomain("base_url_passport_name", "http://testpassport.school.example/");//为base_url_passport_name标识指定BaseUrl
        RetrofitUrlManager.getInstance().setGlobalDomain("http://testopenm.exam.example/");//线下测试版
    }

    /**
     * Sets the same values as MyApplication.initBaseUrl, so this button restores the startup
     * configuration.
     */
    public void initXianShang(){
        RetrofitUrlManager.getInstance().clearAllDomain();//清除所有已设置的域名
        RetrofitUrlManager.getInstance().putDomain("base_url_edu_name", "https://edu.school.example/");//为base_url_edu_name标识指定BaseUrl
        RetrofitUrlManager.getInstance().putDomain("base_url_passport_name", "https://passport.school.example/");//为base_url_passport_name标识指定BaseUrl
        RetrofitUrlManager.getInstance().setGlobalDomain(ApiConfig.ApiUrl.BASE_URL);//线上版
    }

    /**
     * Uses http for the edu domain and https for passport, with a separate host as the global
     * domain.
     */
    public void initBaseUrlYuFaBu(){
        RetrofitUrlManager.getInstance().clearAllDomain();//清除所有已设置的域名
        RetrofitUrlManager.getInstance().putDomain("base_url_edu_name", "http://edu.school.example/");//为base_url_edu_name标识指定BaseUrl
        RetrofitUrlManager.getInstance().putDomain("base_url_passport_name", "https://passport.school.example/");//为base_url_passport_name标识指定BaseUrl
        RetrofitUrlManager.getInstance().setGlobalDomain("https://openwww.school.example/");//预发布版
    }

    /**
     * Binds the nine TextViews from the activity_test layout; an id missing from that layout
     * leaves its field null.
     */
    private void initView(){
        mTestYFBUrl = (TextView) findViewById(R.id.test_yfb_url);
        mTestLive = (TextView) findViewById(R.id.test_live);
        mTestXs = (TextView) findViewById(R.id.test_xs);
        mTestXx = (TextView) findViewById(R.id.test_xx);
        mTestYfb = (TextView) findViewById(R.id.test_yfb);
        mTestCs = (TextView) findViewById(R.id.test_cs);
        mMain = (TextView) findViewById(R.id.tv_main);
        mLogin = (TextView) findViewById(R.id.tv_login);
        mTvSelect = (TextView) findViewById(R.id.tv_select);
    }

}
