/*
 * Video play info can be requested for a whole exam or for a single video part; both arrive in the
 * same view callback as a list of entries.
 */
package com.dranemex.newtiku.mvp.contract;

import com.dranemex.newtiku.entity.MediaPlayEntity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

import java.util.List;

public interface MediaPlayContract {

    interface View extends IBaseView {
        void returnVideoPlayInfo(List<MediaPlayEntity> data);
    }

    interface Presenter extends BasePresenter {
        void getExamVideoPlayInfo(String exam_id);
        void getPartVideoPlayInfo(String video_id);
    }

}
