/*
 * Stand-in for MagicWindow's mLink (cn.magicwindow), a vendor deep-link SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in.
 */
package cn.magicwindow;

import android.content.Context;

public class MLinkAPIFactory {

    public static MLinkAPI createAPI(Context context) {
        return new MLinkAPI();
    }
}
