/*
 * Shows one gift. initView reads gift_id and user_info from the intent and asks the presenter for
 * the gift. The answer arrives in showView, which fills name, price and stock, sets the exchange
 * button from the user's score and the stock, and renders the gift's HTML. showHtml walks the <p>
 * blocks: each <img> becomes an ImageView whose URL is also recorded for openImage, and the rest
 * of the block becomes a TextView inserted into llHtmlView. The exchange button checks VIP status
 * and the weekly allowance before handing the gift and user info to GiftSubmitActivity.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.library.StatusBarUtil;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.BuildCirclePic;
import com.dranemex.newtiku.entity.GiftEntity;
import com.dranemex.newtiku.entity.GiftUserInfo;
import com.dranemex.newtiku.mvp.activity.MainActivity;
import com.dranemex.newtiku.mvp.contract.GiftDetailContract;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.old.login.GiftDetailPresenterImpl;
import com.dranemex.newtiku.util.DensityUtil;
import com.dranemex.newtiku.util.http.ZLImageLoader;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GiftDetailActivity extends BaseActivity<GiftDetailContract.Presenter> implements GiftDetailContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_gift_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.ll_html)
    LinearLayout llHtmlView;
    @BindView(R.id.sv_gift)
    ScrollView sv_gift;
    @BindView(R.id.btnchange)
    Button btnchange;
    /**
     * Null until showView runs, so any code reading it must allow for a gift that has not loaded.
     */
    private GiftEntity mGift;
    /**
     * Comes from the starting intent and is read unchecked by the button handler and showView, so
     * user_info must be present.
     */
    private GiftUserInfo mUserInfo;

    /**
     * Filled by addToCirclePics in the order images are added, holding only non-empty URLs.
     * openImage searches it by URL.
     */
    private ArrayList<BuildCirclePic> mBuildCirclePics = new ArrayList<>();//原图

    private ZLImageLoader.LoaderConfig loaderConfig;
    private MainActivity mainActivity;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_detail;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorBlack2a), 0);

        btnchange.setOnClickListener(new View.OnClickListener() { //点击立即兑换
            @Override
            public void onClick(View view) {
                // The statistics event is sent on every tap, before any of the checks below.
                BuriedPointStatistics.executeWithSubId(getContext(), "10110", "礼品介绍页");
                // A tap before showView has stored the gift does nothing more.
                if (mGift == null) {
                    return;
                }
                // The VIP check runs first, so a non-VIP user sees the VIP message even when the
                // weekly allowance is also used up.
                if (mGift.isVip() && !mUserInfo.isVip()) {  //是普通用户并且兑换的是vip专属商品
                    showToast(" 您不是VIP,\n不可兑换VIP专属礼品!");
                    return;
                }

                if (!mUserInfo.isAllow()) {
                    showToast(" 这周兑换过了,\n下周再来看看吧!");
                    return;
                }
                startGiftSubmit();
            }
        });
        tvTitle.setText("礼品介绍");
        // getExtras() must not be null; a missing gift_id reads as 0.
        int id = getIntent().getExtras().getInt("gift_id");
        mUserInfo = (GiftUserInfo) getIntent().getExtras().getSerializable("user_info");

        // The presenter answers through showView.
        mPresenter.getGiftData(id);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected GiftDetailContract.Presenter getPresenter() {
        return new GiftDetailPresenterImpl(getContext(), this);
    }

    @Override
    public void showView(GiftEntity gift) {

        mGift = gift;
        tvName.setText(mGift.getName());
        tvPrice.setText(String.valueOf(mGift.getPrice()) + "积分");

        tvStock.setText("库存：" + mGift.getStock() + "件");
        // getNewtk_score must be a decimal integer string, since parseInt throws otherwise.
        if (Integer.parseInt(mUserInfo.getNewtk_score()) < gift.getPrice()) {
            btnchange.setText("积分不足，快去刷题呀");
            btnchange.setEnabled(false);
        } else {
            btnchange.setText("立即兑换");
            btnchange.setEnabled(true);
        }

        // Runs after the score check so that no stock overrides it: with a score of 500, a price
        // of 300 and a stock of 0, the button ends as "库存不足" and disabled.
        if (mGift.getStock() <= 0) {
            btnchange.setText("库存不足");
            btnchange.setEnabled(false);
        }

        // Gifts without content keep only the name, price and stock.
        if (TextUtils.isEmpty(gift.getContent()))
            return;
        showHtml(gift.getContent());

    }

    private String getImgSrc(String tag) {

        // The optional quote is skipped and the lazy group stops at the first quote, > or
        // whitespace: <img src="a.png" width=9> gives a.png, and src=b.png> gives b.png. With no
        // src it returns "", which addToCirclePics ignores.
        Pattern pattern = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)");
        Matcher matcher = pattern.matcher(tag);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }

    private void showHtml(String html) {
        // A table in the content centers every child horizontally.
        if (html.contains("<table")) {
            llHtmlView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        //正则匹配p标签
        Pattern p = Pattern.compile("<p.*?/p>");
        Matcher m = p.matcher(html);
        while (m.find()) {
            String pContent = m.group();
            // Stays 0 when the block holds no image, which makes addTextView append the text.
            int index = 0;
            while (pContent.contains("<img")) {
                String img = getTagImg(pContent);
                if (!TextUtils.isEmpty(img)) {
                    // String.replace removes every copy of the tag, so identical tags in one block
                    // produce a single ImageView.
                    pContent = pContent.replace(img, "");
                    index = addImageView(img);
                }
            }
            if (index != 0) {
                addTextView(pContent, index);
            } else {
                addTextView(pContent, index);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The button is visible only while the activity is in the foreground; onStop hides it
        // again.
        btnchange.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        btnchange.setVisibility(View.GONE);
    }

    /**
     * 添加ImageView 返回ImageView所在llHtmlView中的index
     */
    private int addImageView(String path) {
        final String url = getImgSrc(path);
        addToCirclePics(url);
        final ImageView image = createNewImageView();
        llHtmlView.addView(image);
        // The position just appended. showHtml keeps the last one per block and passes it to
        // addTextView to place that block's text.
        int index = llHtmlView.indexOfChild(image);
        // Both placeholders are the loading picture, used while loading and after a failed load.
        loaderConfig = new ZLImageLoader.LoaderConfig();
        loaderConfig.errorResId = R.drawable.ic_pic_load;
        loaderConfig.defaultResId = R.drawable.ic_pic_load;
        loadImageView(url, image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openImage looks this URL up in mBuildCirclePics to find the tapped image's
                // position.
                openImage(url);
            }
        });
        return index;
    }

    private ImageView createNewImageView() {
        ImageView imageView = new ImageView(getContext());
        // FIT_XY stretches the placeholder to the full-width bounds until loadImageView resizes
        // the view.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.ic_pic_load);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DensityUtil.dip2px(getContext(), 3), 0, 0);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    private void loadImageView(final String url, final ImageView imageView) {
        // The first load only fetches the drawable to learn its size. The callback then sizes the
        // ImageView and loads the same URL into it with those dimensions.
        ZLImageLoader.getInstance().displayImage(getContext(), url, new SimpleTarget<BitmapDrawable>() {
            @Override
            public void onResourceReady(@NonNull BitmapDrawable drawable, @Nullable Transition<? super BitmapDrawable> transition) {
                if (llHtmlView == null) {
                    return;
                }
                int imageWidth = drawable.getIntrinsicWidth();
                int imageHeight = drawable.getIntrinsicHeight();
                int viewWidth;
                // Images at least 200 px wide span llHtmlView's width and narrower ones get 100
                // dp. The height keeps the aspect ratio: a 400x300 image in a 1080 px view gets
                // 1080*300/400 = 810 px, multiplying before the integer division.
                if (imageWidth >= 200) {
                    viewWidth = llHtmlView.getWidth();
                } else {
                    viewWidth = DensityUtil.dip2px(getContext(), 100);
                }
                int viewHeight = imageHeight * viewWidth / imageWidth;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewWidth, viewHeight);
                layoutParams.setMargins(0, DensityUtil.dip2px(getContext(), 3), 0, 0);
                imageView.setLayoutParams(layoutParams);
                // The same size goes into the config so the second load decodes at the view's
                // size.
                loaderConfig.width = viewWidth;
                loaderConfig.height = viewHeight;
                ZLImageLoader.getInstance().displayImage(getContext(), url, imageView, loaderConfig);
            }
        }, loaderConfig);
    }

    /**
     * 添加TextView
     */
    private void addTextView(String content, int index) {
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DensityUtil.dip2px(getContext(), 3), 0, 0);
        textView.setLayoutParams(layoutParams);
        // The block reaches here with its img tags already removed, so only text and inline markup
        // are parsed.
        Spanned spannedStr = Html.fromHtml(content);
        SpannableString spannableStringBuilder = new SpannableString(spannedStr);
        // Covers the whole text with NoUnderLineSpan, whose draw step switches underlining off.
        spannableStringBuilder.setSpan(new NoUnderLineSpan(), 0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Index 0 appends. A nonzero index inserts before the block's last image: with two
        // children present, a one-image block puts the image at 2, then the text goes in at 2 and
        // the image moves to 3.
        if (index != 0) {
            llHtmlView.addView(textView, index);
        } else {
            llHtmlView.addView(textView);
        }
    }

    @SuppressLint("ParcelCreator")
    public static class NoUnderLineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            paint.setUnderlineText(false);
        }
    }

    /**
     * 获取图片Tag
     */
    private String getTagImg(String path) {
        // Returns the first tag from "<img" to the next ">", or "" when there is none.
        Pattern p = Pattern.compile("<img.*?>");
        Matcher m = p.matcher(path);
        if (m.find()) {
            return m.group();
        }
        return "";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires tv_back through GiftDetailActivity_ViewBinding.
        ButterKnife.bind(this);

    }

    @OnClick(R.id.tv_back)
    public void onClick(View view) {

        // Only tv_back is routed here, so this switch has the single case.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
        }
    }

    /**
     * 开始申请
     */
    private void startGiftSubmit() {
        Intent intent = new Intent(GiftDetailActivity.this, GiftSubmitActivity.class);
        // Passes the loaded gift and the same user info on to the submit screen.
        intent.putExtra("gift", mGift);
        intent.putExtra("user_info", mUserInfo);
        startActivity(intent);
    }

    /**
     * 准备图片列表及所点图片的位置
     */
    public void openImage(String url) {

        try {

            // Returns at once when no image URL was collected.
            if (mBuildCirclePics == null || mBuildCirclePics.size() < 1)
                return;

            if (!TextUtils.isEmpty(url)) {
                // Stays 0 when the URL matches no entry. With duplicates, the first match wins.
                int position = 0;

                for (int i = 0; i < mBuildCirclePics.size(); i++) {
                    if (mBuildCirclePics.get(i).getOriginal().equals(url)) {
                        position = i;
                        break;
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("image_urls", mBuildCirclePics);
                bundle.putInt("image_index", position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addToCirclePics(String url) {
        // Images whose src could not be read are left out of the list.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        BuildCirclePic circlePic = new BuildCirclePic();
        circlePic.setOriginal(url);

        mBuildCirclePics.add(circlePic);

    }


}
