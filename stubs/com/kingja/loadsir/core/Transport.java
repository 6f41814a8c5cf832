/*
 * Stand-in for LoadSir (com.kingja.loadsir), which no registry here serves: a change a page makes
 * to a state's view (e.g. its message).
 */
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {
    void order(Context context, View view);
}
