/*
 * Gson reads the response into a tree. msg and result sit at the top, and result splits into
 * ClassifyFor groups and an appcommon block. That block holds bottom, sou and top lists plus one
 * message object. Bottom entries and group children reuse BottomBean and ChildBean from this
 * package. Every class in the tree implements Serializable, which the whole object needs for Java
 * serialization to succeed.
 */
package com.dranemex.newtiku.network.bean.main;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MainTopAndBottomData implements Serializable {

    /**
     * msg : null
     * result : {"appcommon":{"bottom":[{"agency_id":"1","app_id":"4","name":"我的","path":"mine","thumb":"mine","red_thumb":"0"}]}}
     */

    @SerializedName("msg")
    public String msg;
    /**
     * Null when the response has no result key, so callers must check it before walking the tree.
     */
    @SerializedName("result")
    public ResultBean result;

    /**
     * Besides appcommon, holds the ClassifyFor list, whose JSON key starts with a capital letter
     * and must match that case exactly.
     */
    public static class ResultBean implements Serializable {
        /**
         * appcommon : {"bottom":[{"agency_id":"1","app_id":"4","name":"我的","path":"mine","thumb":"mine","red_thumb":"0"}]}
         */

        @SerializedName("ClassifyFor")
        public List<ClassifyForBean> classifyFor;
        @SerializedName("appcommon")
        public AppcommonBean appcommon;

        public static class AppcommonBean implements Serializable {
            /**
             * Bottom entries use BottomBean, where agency_id and app_id are Integer, while the
             * other entry types here keep those keys as String.
             */
            @SerializedName("bottom")
            public List<BottomBean> bottom;
            @SerializedName("sou")
            public List<SouBean> sou;
            @SerializedName("top")
            public List<TopBean> top;
            /**
             * message is a single object, not a list like bottom, sou and top.
             */
            @SerializedName("message")
            public MessageBean message;

            /**
             * Same keys as TopBean and SouBean plus app_type, held here as a String whereas
             * BottomBean holds it as Integer.
             */
            public static class MessageBean implements Serializable {
                @SerializedName("app_id")
                public String appId;
                @SerializedName("name")
                public String name;
                @SerializedName("thumb")
                public String thumb;
                @SerializedName("red_thumb")
                public String redThumb;
                @SerializedName("url")
                public String url;
                @SerializedName("path")
                public String path;
                @SerializedName("type")
                public String type;
                @SerializedName("agency_id")
                public String agencyId;
                @SerializedName("app_type")
                public String app_type;

            }

            public static class TopBean implements Serializable {
                @SerializedName("app_id")
                public String appId;
                @SerializedName("name")
                public String name;
                @SerializedName("thumb")
                public String thumb;
                @SerializedName("red_thumb")
                public String redThumb;
                @SerializedName("url")
                public String url;
                @SerializedName("path")
                public String path;
                @SerializedName("type")
                public String type;
                @SerializedName("agency_id")
                public String agencyId;

            }

            /**
             * Holds the same eight keys as TopBean but is a distinct type.
             */
            public static class SouBean implements Serializable {
                @SerializedName("app_id")
                public String appId;
                @SerializedName("name")
                public String name;
                @SerializedName("thumb")
                public String thumb;
                @SerializedName("red_thumb")
                public String redThumb;
                @SerializedName("url")
                public String url;
                @SerializedName("path")
                public String path;
                @SerializedName("type")
                public String type;
                @SerializedName("agency_id")
                public String agencyId;
            }
        }

        /**
         * fid is a String here but Integer in ChildBean, so comparing a group fid with a child fid
         * needs a conversion.
         */
        public static class ClassifyForBean implements Serializable {
            /**
             * fid : 1
             * nickname : 建设工程
             */

            @SerializedName("fid")
            public String fid;
            @SerializedName("nickname")
            public String nickname;
            @SerializedName("child")
            public List<ChildBean> child;
        }
    }
}
