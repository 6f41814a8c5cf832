/*
 * Shows the area dialog over a bare activity and walks its view tree for the two wheels and the 确定
 * button. It checks that the first province is 北京市, picks 广东省 and the city at index 1, taps 确定,
 * and expects 广东省 and 深圳市 at the listener.
 */
package com.dranemex.newtiku.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dranemex.newtiku.ApplicationEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The area picker offers the provinces of the bundled district list and returns the chosen province and city. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationEx.class)
public class ZLAreaSelectDialogTest {

    private static void collect(View view, List<View> into) {
        if (view instanceof NumberPicker || view instanceof TextView) into.add(view);
        // NumberPicker holds an EditText, which is a TextView, so the walk stops at pickers;
        // otherwise the picker's inner text field would be collected and mistaken for a button.
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    @Test
    public void chosenProvinceAndCityReachTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A two-slot array lets the lambda record its arguments, since captured locals must be
        // effectively final.
        String[] chosen = new String[2];
        new ZLAreaSelectDialog(activity).setListener((province, city) -> {
            chosen[0] = province;
            chosen[1] = city;
        }).show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        List<NumberPicker> wheels = new ArrayList<>();
        TextView submit = null;
        for (View v : views) {
            if (v instanceof NumberPicker) wheels.add((NumberPicker) v);
            else if ("确定".contentEquals(((TextView) v).getText())) submit = (TextView) v;
        }
        String[] provinces = wheels.get(0).getDisplayedValues();
        assertEquals("北京市", provinces[0]);
        int guangdong = java.util.Arrays.asList(provinces).indexOf("广东省");
        // indexOf turns the province name into the wheel value, so this relies on the wheel values
        // starting at 0.
        wheels.get(0).setValue(guangdong);
        wheels.get(1).setValue(1);
        submit.performClick();

        assertEquals("广东省", chosen[0]);
        assertEquals("深圳市", chosen[1]);
    }
}
