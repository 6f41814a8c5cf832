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

    public static class ResultEntity implements Serializable {
    }
}
