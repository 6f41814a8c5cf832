package com.dranemex.newtiku;

import android.content.ContentResolver;
import android.content.UriPermission;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Collections;
import java.util.List;

/**
 * Completes Robolectric as the host: Android 15's ContentResolver asks the uri_grants system service,
 * which Robolectric does not run, for the URI permissions this app has handed out. The statistics SDK
 * reads them on its own thread once the user agrees to the privacy terms; a device answers an app that
 * handed out none with an empty list, and so does this.
 */
@Implements(ContentResolver.class)
public class HostContentResolverShadow extends ShadowContentResolver {

    @Implementation
    protected List<UriPermission> getOutgoingPersistedUriPermissions() {
        return Collections.emptyList();
    }
}
