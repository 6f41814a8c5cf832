/*
 * List view callbacks receiving a SignInEntity result, ZkbVideoEntity video data, and confirmation
 * that a book log was added.
 */
package com.dranemex.newtiku.mvp.iview;

import com.dranemex.newtiku.entity.SignInEntity;
import com.dranemex.newtiku.entity.ZkbVideoEntity;
import com.dranemex.newtiku.mvpbase.widget.IBaseListView;

public interface ISignInView extends IBaseListView {
    void returnSignInfo(SignInEntity.ResultBean result);

    void addBookLogSuccess();

    void returnVideoInfo(ZkbVideoEntity data);
}
