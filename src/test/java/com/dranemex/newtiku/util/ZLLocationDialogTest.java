package com.dranemex.newtiku.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/** The two location prompts: GPS off leads to the location settings; the permission rationale answers the request. */
@RunWith(RobolectricTestRunner.class)
public class ZLLocationDialogTest {

    @Test
    public void gpsPromptOpensLocationSettings() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ZLLocationDialog.showGpsSettingsDialog(activity);
        AlertDialog dialog = click(DialogInterface.BUTTON_POSITIVE);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rationalePromptProceedsOrCancelsTheRequest() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> answers = new ArrayList<>();
        PermissionRequest request = new PermissionRequest() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        ZLLocationDialog.showRationalDialog(activity, request);
        click(DialogInterface.BUTTON_POSITIVE);
        ZLLocationDialog.showRationalDialog(activity, request);
        click(DialogInterface.BUTTON_NEGATIVE);

        assertEquals(List.of("proceed", "cancel"), answers);
    }

    private static AlertDialog click(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }
}
