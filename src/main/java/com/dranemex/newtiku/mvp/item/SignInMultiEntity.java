/*
 * Wraps either a chapter bean or a part bean and derives a list view type from the bean's class
 * and its type string. Chapter codes are 101–103 and part codes are 201–203, so the two kinds
 * never share a view type. SignInItem uses these codes to pick layouts and binders.
 */
package com.dranemex.newtiku.mvp.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dranemex.newtiku.entity.SignInEntity;

public class SignInMultiEntity implements MultiItemEntity {
    public static final int CHAPTER_NORMAL = 101;
    public static final int CHAPTER_HEAD = 102;
    public static final int CHAPTER_FOOT = 103;


    private static final int NORMAL = 1;
    private static final int HEAD = 2;
    private static final int FOOT = 3;

    public static final int PART_NORMAL = 201;
    public static final int PART_HEAD = 202;
    public static final int PART_FOOT = 203;

    /**
     * Held as Object; getItemType checks its class on each call instead of storing a type.
     */
    private Object object;

    public SignInMultiEntity(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    @Override
    public int getItemType() {
        // The type string is compared with "1", "2" and "3" for normal, head and foot. Any other
        // string falls back to the normal code, so "4" on a PartListBean gives 201. The string
        // must be non-null because equals is called on it.
        if (object instanceof SignInEntity.ResultBean.ChapterBean) {
            String type = ((SignInEntity.ResultBean.ChapterBean) object).getType();
            if (type.equals(String.valueOf(NORMAL))) {
                return CHAPTER_NORMAL;
            } else if (type.equals(String.valueOf(HEAD))) {
                return CHAPTER_HEAD;
            } else if (type.equals(String.valueOf(FOOT))) {
                return CHAPTER_FOOT;
            } else {
                return CHAPTER_NORMAL;
            }
        } else if (object instanceof SignInEntity.ResultBean.ChapterBean.PartListBean) {
            String type = ((SignInEntity.ResultBean.ChapterBean.PartListBean) object).getType();
            if (type.equals(String.valueOf(NORMAL))) {
                return PART_NORMAL;
            } else if (type.equals(String.valueOf(HEAD))) {
                return PART_HEAD;
            } else if (type.equals(String.valueOf(FOOT))) {
                return PART_FOOT;
            } else {
                return PART_NORMAL;
            }
        } else {
            // Any other object gets 0, which matches none of the constants above.
            return 0;
        }
    }
}
