/*
 * Shows a list of image URLs as square thumbnails, in up to three rows, within a width derived
 * from the screen width. setImagesData picks rows and columns for the count and adds or removes
 * ImageView children to match. It then calls layoutChildrenView, which sets this view's height,
 * places each child by hand and starts a Glide load into it. onLayout does nothing, so child
 * positions come only from that call. Tapping a thumbnail reports its index to the
 * OnItemClickListener.
 */
package com.dranemex.newtiku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.util.DensityUtil;
import com.dranemex.newtiku.util.http.ZLImageLoader;

import java.util.List;

/**
 * 功能：九宫格图片布局
 */
public class NineGridLayout extends ViewGroup {
    // 行数
    private int rows;
    // 列数
    private int columns;
    // 每个子ImageView之间的间隔
    private int gap;
    // 总共的宽度
    private int totalWidth;
    // 对应的数据
    private List listData;
    // 图片加载配置
    private ZLImageLoader.LoaderConfig loaderConfig = new ZLImageLoader.LoaderConfig();
    // 图片加载配置RequestOptions的形式
    private RequestOptions requestOptions;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loaderConfig.defaultResId = R.drawable.ic_pic_load;
        loaderConfig.errorResId = R.drawable.ic_pic_load;
        //左右总边距,单位 dp
        totalWidth = getTotalWidth(context, 105);
        //子 View 之间的间隔,单位 dp
        gap = DensityUtil.dip2px(context, 8f);
        //glide 加载图片配置
        requestOptions = RequestOptions.bitmapTransform(new GlideCenterCropRoundsTransform(gap)).
                diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.ic_pic_load).
                error(R.drawable.ic_pic_load);

    }

    /**
     * 返回全部宽度
     *
     * @param paddingDip 左右总边距
     */
    private int getTotalWidth(Context context, float paddingDip) {
        //屏幕宽度减去边距换算的像素值
        double density = context.getResources().getDisplayMetrics().density * paddingDip;
        // Screen width minus the padding in pixels. For example, a 1080 px screen at density 3
        // gives 105 dp = 315 px, and 1080 − 315.5 truncates to 764 px.
        return (int) (context.getResources().getDisplayMetrics().widthPixels - (density + .5));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * 布局所有的子ImageView
     */
    private void layoutChildrenView() {
        // Three equal cells with two gaps fill totalWidth. With totalWidth 764 and gap 24 (8 dp at
        // density 3), singleWidth = (764 − 48) / 3 = 238.
        int size = listData.size();
        // 子view的显示宽度
        int singleWidth = (totalWidth - gap * 2) / 3;

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The height covers rows cells plus the gaps between them: 2 rows at 238 px give 500 px.
        // The view must already have layout params here, as it does when inflated or added to a
        // parent.
        layoutParams.height = rows * singleWidth + gap * (rows - 1);
        setLayoutParams(layoutParams);
        for (int i = 0; i < size; i++) {
            ImageView childrenView = (ImageView) getChildAt(i);
            // The index is stored as a tag keyed by the child's own id, and the click reads it
            // back the same way.
            childrenView.setTag(childrenView.getId(), i);
            childrenView.setOnClickListener((v) -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick((Integer) v.getTag(v.getId()));
                }
            });
            // 根据子view数量的不同，重新设置宽度和高度
            if (size == 1) {
                // A lone image is drawn at twice the width (476 px in the example), and the 2×2
                // grid set by generateChildrenLayout gives it a 500 px tall container.
                singleWidth = singleWidth * 2;
            }
            String img = (String) listData.get(i);

            Glide.with(getContext()).load(img).apply(requestOptions).into(childrenView);
            // findPosition returns {row, column}. Index 4 with 3 columns gives row 1, column 1, so
            // left and top both equal singleWidth + gap.
            int[] position = findPosition(i);
            int left = (singleWidth + gap) * position[1];
            int top = (singleWidth + gap) * position[0];
            int right = left + singleWidth;
            int bottom = top + singleWidth;
            childrenView.layout(left, top, right, bottom);
        }
    }

    /**
     * 找到child的位置
     *
     * @param i child的索引
     */
    private int[] findPosition(int i) {
        // Scans for row * columns + column == i. The break only leaves the inner loop, and an
        // index outside the grid leaves {0, 0}.
        int[] position = new int[2];
        for (int row = 0; row < this.rows; row++) {
            for (int column = 0; column < this.columns; column++) {
                if ((row * this.columns + column) == i) {
                    position[0] = row;
                    position[1] = column;
                    break;
                }
            }
        }
        return position;
    }

    public void setImagesData(List<String> urlList) {
        // 如果传进来的是null或者size=0，那么就不显示
        if (urlList == null || urlList.isEmpty()) {
            // With no images, the children are removed and listData is cleared, so the next
            // non-empty call takes the add-all branch.
            removeAllViews();
            listData = null;
            return;
        }
        // 得到有几行，几列
        generateChildrenLayout(urlList.size());
        // 根据图片数量，显示图片控件
        if (listData == null) {
            //直接添加子 View 即可
            for (int i = 0; i < urlList.size(); i++) {
                addView(generateImageView(), generateDefaultLayoutParams());
            }
        } else {
            //先对比两者数量
            int oldViewCount = listData.size();
            // Existing ImageViews are reused; only the difference in count is added or removed.
            int newViewCount = urlList.size();
            if (oldViewCount > newViewCount) {
                removeViews(newViewCount - 1, oldViewCount - newViewCount);
            } else if (oldViewCount < newViewCount) {
                for (int i = 0; i < newViewCount - oldViewCount; i++) {
                    addView(generateImageView(), generateDefaultLayoutParams());
                }
            }
        }
        // listData must be set before layout, because layoutChildrenView reads its size and URLs.
        listData = urlList;
        layoutChildrenView();
    }

    /**
     * 得到有几行，几列
     *
     * @param length 子View的数量
     */
    private void generateChildrenLayout(int length) {
        // 1–3 images give one row of that many columns, 4 gives 2×2, 5–6 give 2×3, and 7 or more
        // give 3×3.
        if (length <= 3) {          //1张图片 1行1列,2张图片 1行2列,3张图片 1行3列
            this.rows = 1;
            this.columns = length;
        } else if (length <= 6) {   //4,5,6 张图片 2行3列
            this.rows = 2;
            this.columns = 3;
            if (length == 4) {     //4张图片特殊处理  2行2列
                this.columns = 2;
            }
        } else {                    //7到9为三行三列
            this.rows = 3;
            this.columns = 3;
        }

        // One image overrides the first branch to 2×2, so the height set in layoutChildrenView
        // reserves room for the enlarged single image.
        if (length == 1) {
            this.rows = 2;
            this.columns = 2;
        }
    }

    /**
     * 生成给一个要显示的ImageView
     */
    private ImageView generateImageView() {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return iv;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
