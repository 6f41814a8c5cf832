/*
 * View callback that lets a presenter cancel the running countdown.
 */
package com.dranemex.newtiku.old.login;

import com.dranemex.newtiku.mvpbase.base.IBaseView;

public interface IInputVerifCodeView extends IBaseView {
    void cancelCountdown();
}
