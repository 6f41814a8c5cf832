package com.dranemex.newtiku.module_video.view.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.views.TopBar;
import com.dranemex.newtiku.databinding.VideoAcitivitySendQuestionOrPostBinding;
import com.dranemex.newtiku.library_base.mvvm.base_view.BaseActivity;

/**
 * 视频提问页：输入问题并提交（saveQa），成功后关闭
 */
public class PostActivity extends BaseActivity<VideoAcitivitySendQuestionOrPostBinding, PostViewModel> {

    private static final int MAX_LENGTH = 500;

    public static void open(Context context, String lessonId, String wkId) {
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra("lesson_id", lessonId);
        intent.putExtra("wk_id", wkId);
        if (!(context instanceof android.app.Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.video_acitivity_send_question_or_post;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public PostViewModel initViewModel() {
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new PostViewModel(getApplication(), new PostModel());
            }
        };
        return new ViewModelProvider(this, factory).get(PostViewModel.class);
    }

    @Override
    public void initData() {
        viewModel.lessonId = getIntent().getStringExtra("lesson_id");
        viewModel.wkId = getIntent().getStringExtra("wk_id");
        binding.topbar.setTitle(getString(R.string.video_post_title));
        binding.topbar.setOnClickTopBar(new TopBar.TopBarListener() {
            @Override
            public void onClickLeftButton() {
                finish();
            }

            @Override
            public void onClickRightButton() {
            }
        });
        binding.tvNum.setText("0/" + MAX_LENGTH);
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.tvNum.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        binding.tvSend.setOnClickListener(v -> viewModel.saveQa(binding.etContent.getText().toString()));
    }

    @Override
    public void initViewObservable() {
        viewModel.saveQaOk.observe(this, aBoolean -> finish());
    }
}
