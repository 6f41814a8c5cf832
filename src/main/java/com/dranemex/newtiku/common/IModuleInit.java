/*
 * Declares two module init hooks, each taking the application and returning a boolean.
 */
package com.dranemex.newtiku.common;

import com.dranemex.newtiku.MyApplication;

public interface IModuleInit {
    boolean onInitAhead(MyApplication mainView);
    boolean onInitLow(MyApplication mainView);
}
