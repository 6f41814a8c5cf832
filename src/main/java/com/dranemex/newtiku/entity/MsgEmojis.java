/*
 * Keeps two pages of chat emoji as parallel name and drawable arrays, and looks up a drawable by
 * its bracketed name. Each names array must stay index-aligned with its resource array, or lookups
 * return the wrong image.
 */
package com.dranemex.newtiku.entity;

import com.dranemex.newtiku.R;

/**
 * 聊天表情: 两页, 文本里写作 [名字]. 每页倒数第二格是删除, 最后一格是发送.
 */
public class MsgEmojis {

    public static final String[] emojiNames1 = {"[微笑]", "[大笑]", "[流泪]", "[点赞]", "[删除]", "[发送]"};
    public static final int[] emojiRes1 = {R.drawable.msg_emoji_smile, R.drawable.msg_emoji_laugh,
            R.drawable.msg_emoji_cry, R.drawable.msg_emoji_good, R.drawable.msg_emoji_delete, R.drawable.msg_emoji_send};

    public static final String[] emojiNames2 = {"[加油]", "[疑问]", "[生气]", "[再见]", "[删除]", "[发送]"};
    public static final int[] emojiRes2 = {R.drawable.msg_emoji_cheer, R.drawable.msg_emoji_ask,
            R.drawable.msg_emoji_angry, R.drawable.msg_emoji_bye, R.drawable.msg_emoji_delete, R.drawable.msg_emoji_send};

    /**
     * 名字对应的图片, 没有时返回 0.
     */
    public static int getExpressionMap(String name) {
        // The loop stops two short of the length, so the trailing delete and send cells are never
        // matched; "[删除]" returns 0, not the delete icon.
        for (int i = 0; i < emojiNames1.length - 2; i++) {
            if (emojiNames1[i].equals(name)) return emojiRes1[i];
        }
        // The second page is searched only after the first misses, so a name present on both pages
        // would resolve to page one.
        for (int i = 0; i < emojiNames2.length - 2; i++) {
            if (emojiNames2[i].equals(name)) return emojiRes2[i];
        }
        // A null name also ends here, because equals on a non-null entry returns false for null.
        return 0;
    }
}
