/*
 * Exposes one String, result.name, and nothing else; result stays null unless parsing fills it.
 */
package com.dranemex.newtiku.network.bean.mine.user_info;

import com.dranemex.newtiku.network.bean.BaseBean;

/**
 * 积分配置（如积分名称）
 */
public class RowBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
