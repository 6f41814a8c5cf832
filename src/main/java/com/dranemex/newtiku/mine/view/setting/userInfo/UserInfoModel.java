package com.dranemex.newtiku.mine.view.setting.userInfo;

import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;

/**
 * 个人资料页的 Model（页面 UserInfoActivity 尚缺）
 */
public class UserInfoModel extends BaseModel {
}
