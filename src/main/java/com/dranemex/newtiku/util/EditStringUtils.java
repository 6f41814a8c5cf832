/*
 * Splits post-editor HTML into ordered segments of plain text and whole <img> tags, and reads the
 * src value out of a tag. cutStringByImgTag yields the segments in order, and getImgSrc works on
 * such a tag or on any string that contains src=.
 */
package com.dranemex.newtiku.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发帖编辑内容的拆分: 文字和 &lt;img&gt; 标签交替的片段.
 */
public class EditStringUtils {

    /**
     * Matches from "<img" to the first ">" in any letter case, so "<IMG SRC=a>" counts as one tag.
     */
    private static final Pattern IMG_TAG = Pattern.compile("<img[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern IMG_SRC = Pattern.compile("src\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);

    /**
     * 按 img 标签切开, 保持顺序; 标签本身作为单独一段. 例如 "a<img src=\"x\"/>b" 得到 "a", "<img src=\"x\"/>", "b".
     */
    public static List<String> cutStringByImgTag(String targetStr) {
        List<String> splitTextList = new ArrayList<>();
        if (targetStr == null) {
            return splitTextList;
        }
        Matcher matcher = IMG_TAG.matcher(targetStr);
        int lastIndex = 0;
        while (matcher.find()) {
            // Only non-empty text is kept, so adjacent tags or a tag at the start produce no empty
            // segments.
            if (matcher.start() > lastIndex) {
                splitTextList.add(targetStr.substring(lastIndex, matcher.start()));
            }
            splitTextList.add(matcher.group());
            lastIndex = matcher.end();
        }
        if (lastIndex < targetStr.length()) {
            splitTextList.add(targetStr.substring(lastIndex));
        }
        return splitTextList;
    }

    /**
     * img 标签的 src, 没有时返回 null.
     */
    public static String getImgSrc(String content) {
        if (content == null) {
            return null;
        }
        Matcher matcher = IMG_SRC.matcher(content);
        // Only the first src is returned, and its value stops at a quote, whitespace or '>'; for
        // example, src = 'p.jpg' gives p.jpg.
        return matcher.find() ? matcher.group(1) : null;
    }
}
