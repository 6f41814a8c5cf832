/*
 * List view callbacks that receive MateEntity data and confirm logout, kick and role-setting
 * actions succeeded.
 */
package com.dranemex.newtiku.mvp.iview;

import com.dranemex.newtiku.entity.MateEntity;
import com.dranemex.newtiku.mvpbase.widget.IBaseListView;

public interface IMateView extends IBaseListView {
    void returnMateInfo(MateEntity mateEntity);

    void logoutSuccess();

    void kickSuccess();

    void setRoleSuccess();
}
