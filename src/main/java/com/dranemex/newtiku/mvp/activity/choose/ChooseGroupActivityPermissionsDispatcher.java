/*
 * Runs the location permission flow for ChooseGroupActivity. startLocateWithPermissionCheck calls
 * startLocate when both permissions are held. If the platform says a rationale should be shown, it
 * hands a PermissionRequest to onLocateRational; otherwise it asks the system with request code 0.
 * onRequestPermissionsResult must be called from the activity's own permission-result callback.
 */
package com.dranemex.newtiku.mvp.activity.choose;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ChooseGroupActivityPermissionsDispatcher {
  private static final int REQUEST_STARTLOCATE = 0;

  /**
   * Both permissions must be granted; verifyPermissions checks every entry in the result array.
   */
  private static final String[] PERMISSION_STARTLOCATE = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

  private ChooseGroupActivityPermissionsDispatcher() {
  }

  static void startLocateWithPermissionCheck(ChooseGroupActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATE)) {
      target.startLocate();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTLOCATE)) {
      target.onLocateRational(new ChooseGroupActivityStartLocatePermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATE, REQUEST_STARTLOCATE);
    }
  }

  static void onRequestPermissionsResult(ChooseGroupActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTLOCATE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startLocate();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTLOCATE)) {
        target.onLocateNever();
      } else {
        target.onLocateDenied();
      }
      break;
      default:
      break;
    }
  }

  private static final class ChooseGroupActivityStartLocatePermissionRequest implements PermissionRequest {
    /**
     * A weak reference keeps a pending request from holding the activity. If the activity has been
     * collected, proceed and cancel do nothing.
     */
    private final WeakReference<ChooseGroupActivity> weakTarget;

    private ChooseGroupActivityStartLocatePermissionRequest(ChooseGroupActivity target) {
      this.weakTarget = new WeakReference<ChooseGroupActivity>(target);
    }

    @Override
    public void proceed() {
      ChooseGroupActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATE, REQUEST_STARTLOCATE);
    }

    @Override
    public void cancel() {
      ChooseGroupActivity target = weakTarget.get();
      if (target == null) return;
      target.onLocateDenied();
    }
  }
}
