/*
 * Holds the live room's list of lessons for sale under result.list.
 */
package com.dranemex.newtiku.network.bean.live;

import com.dranemex.newtiku.network.bean.BaseBean;
import java.util.List;

/**
 * 直播间商品（课程）列表
 */
public class ShoppingCarBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * Entries use public fields with no accessors; price and money are separate Strings
             * and neither is parsed here.
             */
            public String lesson_name;
            public String thumb;
            public String price;
            public String money;
            public String is_buy;
            public String type;
        }
    }
}
