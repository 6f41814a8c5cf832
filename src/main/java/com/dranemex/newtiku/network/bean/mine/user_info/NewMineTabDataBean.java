/*
 * Extends BaseBean with a result that is one flat TabBeanNew list, null until set.
 */
package com.dranemex.newtiku.network.bean.mine.user_info;

import com.dranemex.newtiku.network.bean.BaseBean;

import java.util.List;

public class NewMineTabDataBean extends BaseBean {
    private List<TabBeanNew> result;

    public List<TabBeanNew> getResult() {
        return result;
    }

    public void setResult(List<TabBeanNew> result) {
        this.result = result;
    }
}
