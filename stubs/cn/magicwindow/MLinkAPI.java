/*
 * Stand-in for MagicWindow's mLink (cn.magicwindow), a vendor deep-link SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in: no route is registered with
 * the vendor, so a routed link opens nothing; it is only logged.
 */
package cn.magicwindow;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

public class MLinkAPI {

    MLinkAPI() {
    }

    public void router(Context context, Uri uri) {
        Log.i("MLinkAPI", "no mLink route for " + uri);
    }
}
