/*
 * Maps post-expression names to drawables through two pairs of parallel arrays. The names and
 * images must stay index-aligned within each pair, or a name resolves to the wrong picture.
 */
package com.dranemex.newtiku.entity;

import com.dranemex.newtiku.R;

/**
 * 发帖表情: 两页表情的名字 ({男-xx}) 和图片. 文本里的名字由 SpanUtils 换成图片.
 */
public class PublishExpression {

    public static final String[] expressionImgNames = {"{男-微笑}", "{男-大笑}", "{男-哭}", "{男-赞}"};
    public static final int[] expressionImgs = {R.drawable.old_expr_smile, R.drawable.old_expr_laugh,
            R.drawable.old_expr_cry, R.drawable.old_expr_good};

    public static final String[] expressionImgNames1 = {"{男-加油}", "{男-疑问}", "{男-生气}", "{男-再见}"};
    public static final int[] expressionImgs1 = {R.drawable.old_expr_cheer, R.drawable.old_expr_ask,
            R.drawable.old_expr_angry, R.drawable.old_expr_bye};

    /**
     * 名字对应的图片, 没有时返回 0.
     */
    public static int getExpressionMap(String name) {
        // Unlike the chat emoji lookup, these loops run to the full length, because these arrays
        // contain no delete or send entries.
        for (int i = 0; i < expressionImgNames.length; i++) {
            if (expressionImgNames[i].equals(name)) return expressionImgs[i];
        }
        // The second set is searched only after the first misses, so a name present in both would
        // resolve to the first set.
        for (int i = 0; i < expressionImgNames1.length; i++) {
            if (expressionImgNames1[i].equals(name)) return expressionImgs1[i];
        }
        // An unknown or null name ends here with 0, because equals on a non-null entry is false
        // for null.
        return 0;
    }
}
