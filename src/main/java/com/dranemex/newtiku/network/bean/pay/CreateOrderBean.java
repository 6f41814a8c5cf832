package com.dranemex.newtiku.network.bean.pay;

import com.dranemex.newtiku.network.bean.BaseBean;

/**
 * 创建订单的返回：订单号
 */
public class CreateOrderBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String order_sn;

        public String getOrder_sn() {
            return order_sn;
        }
    }
}
