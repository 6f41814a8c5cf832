/*
 * A content block with two states. Collapsed, it shows up to three thumbnails, a "+N" badge for
 * further images, preview text cut at a maximum line count and an expand label. Expanded, it hides
 * all of these and renders richText into a single TextView through RichTextUtils. Callers chain
 * the setters and then call show(), which reads isExpand; of the setters, only setPreviewMaxLines
 * changes the screen by itself. Tapping the expand label switches to the expanded state.
 */
package com.dranemex.newtiku.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.interfaces.QACommentExpandListener;
import com.dranemex.newtiku.util.RichTextUtils;
import com.dranemex.newtiku.util.http.ZLImageLoader;

import java.util.List;

@Deprecated
public class QARichView extends ConstraintLayout {
    private RoundedImageView ivPic1;
    private RoundedImageView ivPic2;
    private RoundedImageView ivPic3;
    private RoundTextView tvPicCount;
    private TextView tvPreview;
    private TextView tvExpand;
    private TextView tvRichText;

    private List<String> picUrlList;
    private String previewText = "";
    private int previewMaxLines = 3;
    private String expandText = "展开";
    private String richText = "";
    /**
     * Defaults to true, so show() renders the expanded rich text unless setExpand(false) is called
     * first.
     */
    private boolean isExpand = true;
    private int mPicCount;
    private QACommentExpandListener expandListener;

    public QARichView(Context context) {
        this(context, null);
    }

    public QARichView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QARichView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_qa_rich, this);
        ivPic1 = findViewById(R.id.riv_pic1);
        ivPic2 = findViewById(R.id.riv_pic2);
        ivPic3 = findViewById(R.id.riv_pic3);
        tvPicCount = findViewById(R.id.rtv_pic_count);
        tvPreview = findViewById(R.id.tv_preview);
        tvExpand = findViewById(R.id.tv_expand);
        tvRichText = findViewById(R.id.rich_text);
        tvPreview.setMaxLines(previewMaxLines);
        // The flag and the QACommentExpandListener are only updated when a listener is set, but
        // the view expands either way.
        tvExpand.setOnClickListener(v -> {
            if (expandListener != null) {
                isExpand = true;
                expandListener.setExpand(true);
            }
            // The rich text is rendered again on each tap, and then visibility is swapped.
            initRichView();
            expandViews();
        });
    }

    public QARichView setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
        if (picUrlList != null) {
            // Count of images beyond the three thumbnails. For example, 5 URLs give 2 ("+2"), and
            // 2 URLs give −1, which hides the badge. A null list gives 0.
            mPicCount = picUrlList.size() - 3;
        } else {
            mPicCount = 0;
        }
        return this;
    }

    public QARichView setPreviewText(String previewText) {
        this.previewText = previewText;
        return this;
    }

    /**
     * The two-argument form also replaces the expand label, which defaults to 展开.
     */
    public QARichView setPreviewText(String previewText, String expandText) {
        this.previewText = previewText;
        this.expandText = expandText;
        return this;
    }

    /**
     * Applied to the preview view at once, unlike the other setters, which wait for show().
     */
    public QARichView setPreviewMaxLines(int previewMaxLines) {
        this.previewMaxLines = previewMaxLines;
        tvPreview.setMaxLines(this.previewMaxLines);
        return this;
    }

    public QARichView setRichText(String richText) {
        this.richText = richText;
        return this;
    }

    public QARichView setExpandListener(QACommentExpandListener expandListener) {
        this.expandListener = expandListener;
        return this;
    }

    public QARichView setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        return this;
    }

    /**
     * In the collapsed branch, shrinkViews first makes every thumbnail and the badge visible, so
     * initPic and showRemainPicCount must run after it to hide the unused ones.
     */
    public void show() {
        if (isExpand) {
            expandViews();
            initRichView();
        } else {
            shrinkViews();
            initPic();
            showRemainPicCount();
            initTextView();
        }
    }

    private void initRichView() {
        RichTextUtils
                .init(getContext(), richText)
                .singleLoad(false)
                .into(tvRichText);
    }

    //合起
    private void shrinkViews() {
        ivPic1.setVisibility(View.VISIBLE);
        ivPic2.setVisibility(View.VISIBLE);
        ivPic3.setVisibility(View.VISIBLE);
        tvPicCount.setVisibility(View.VISIBLE);
        tvPreview.setVisibility(View.VISIBLE);
        tvExpand.setVisibility(View.VISIBLE);
        tvRichText.setVisibility(View.GONE);
    }

    //展开
    private void expandViews() {
        tvRichText.setVisibility(View.VISIBLE);
        ivPic1.setVisibility(View.GONE);
        ivPic2.setVisibility(View.GONE);
        ivPic3.setVisibility(View.GONE);
        tvPicCount.setVisibility(View.GONE);
        tvPreview.setVisibility(View.GONE);
        tvExpand.setVisibility(View.GONE);
    }

    private void initTextView() {
        tvPreview.setText(previewText);
        tvExpand.setText(expandText);
    }

    private void initPic() {
        if (picUrlList == null || picUrlList.size() == 0) {
            resetPicVisibility(false, false, false);
        } else {
            // Only the first three URLs are shown. For example, 5 URLs give count 3 here and a
            // "+2" badge.
            int count = picUrlList.size() >= 3 ? 3 : picUrlList.size();
            switch (count) {
                case 1:
                    resetPicVisibility(true, false, false);
                    // A single image is shown wide at 16:9; two or three images each use 3:2.
                    resetImageRatio(ivPic1, "16:9");
                    loadImageView(ivPic1, picUrlList.get(0));
                    break;
                case 2:
                    resetPicVisibility(true, true, false);
                    resetImageRatio(ivPic1, "3:2");
                    resetImageRatio(ivPic2, "3:2");
                    loadImageView(ivPic1, picUrlList.get(0));
                    loadImageView(ivPic2, picUrlList.get(1));
                    break;
                case 3:
                    resetPicVisibility(true, true, true);
                    resetImageRatio(ivPic1, "3:2");
                    resetImageRatio(ivPic2, "3:2");
                    resetImageRatio(ivPic3, "3:2");
                    loadImageView(ivPic1, picUrlList.get(0));
                    loadImageView(ivPic2, picUrlList.get(1));
                    loadImageView(ivPic3, picUrlList.get(2));
                    showRemainPicCount();
                    break;
            }
        }
    }

    private void showRemainPicCount() {
        // Zero or a negative count (three or fewer images) hides the badge; 4 images show "+1".
        if (mPicCount <= 0) {
            tvPicCount.setVisibility(View.GONE);
        } else {
            tvPicCount.setVisibility(View.VISIBLE);
            tvPicCount.setText(String.format("+%s", mPicCount));
        }
    }

    /**
     * The cast requires the ImageView to sit in a ConstraintLayout, and setting the params again
     * applies the new ratio.
     */
    private void resetImageRatio(ImageView imageView, String ratio) {
        ConstraintLayout.LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.dimensionRatio = ratio;
        imageView.setLayoutParams(layoutParams);
    }

    private void loadImageView(ImageView imageView, String url) {
        ZLImageLoader.getInstance().displayImage(getContext(), url, imageView, ZLImageLoader.buildDefaultConfig(R.drawable.ic_pic_load));
    }

    /**
     * Each flag controls the thumbnail at the same position.
     */
    private void resetPicVisibility(boolean isRvPic1Show, boolean isRvPic2Show, boolean isRvPic3Show) {
        ivPic1.setVisibility(isRvPic1Show ? VISIBLE : GONE);
        ivPic2.setVisibility(isRvPic2Show ? VISIBLE : GONE);
        ivPic3.setVisibility(isRvPic3Show ? VISIBLE : GONE);
    }
}
