/*
 * Holds the registration form as a list of entries, each naming a submit key, a display title and
 * the current value.
 */
package com.dranemex.newtiku.network.bean.mine.user_info;

import com.dranemex.newtiku.network.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * 新注册信息：每一项为一条可填写的资料
 */
public class NewRegisterInfo extends BaseBean {

    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    /**
     * 一条资料：key 为提交时的字段名，title 为显示的名称，value 为已填写的内容
     */
    public static class ResultEntity implements Serializable {

        private String key;
        private String title;
        private String value;

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        /**
         * The only setter, so value is the one part of an entry code can change; key and title
         * stay as loaded.
         */
        public void setValue(String value) {
            this.value = value;
        }
    }
}
