package com.dranemex.newtiku.mvp.activity.choose;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static com.dranemex.newtiku.mvp.presenter.impl.GroupDetailPresenterImplTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.activity.MainActivity;
import com.dranemex.newtiku.standin.StandInServer;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A subject is chosen on the specialty list; the group choice then lists that subject's groups in the picked area and joins one. */
@RunWith(RobolectricTestRunner.class)
public class ChooseSpecialtyActivityTest {

    /** The list's row whose view `id` shows `text`, after a layout at phone size; null when none. */
    public static View row(RecyclerView list, int id, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.contentEquals(view.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** The pull-down header opens and closes at once: its scroll would wait forever on the test's still clock. */
    public static void snap(PtrFrameLayout refresh) {
        refresh.setDurationToCloseHeader(0);
        refresh.setDurationToClose(0);
    }

    /** The view and all below it, in layout order (a wheel's own children left out). */
    public static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** Picks a province (and its first city) in the area dialog and confirms. */
    private static void pickArea(String province) {
        List<View> views = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        for (View v : views) {
            if (v instanceof NumberPicker) {
                NumberPicker wheel = (NumberPicker) v;
                wheel.setValue(Math.max(0, Arrays.asList(wheel.getDisplayedValues()).indexOf(province)));
                break;
            }
        }
        for (View v : views) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
        }
    }

    /** The seeded student's specialty list, as the app opens it, once the server's exams are listed. */
    public static ChooseSpecialtyActivity openSpecialties() throws Exception {
        StandInServer.start().reset();
        signIn("10001", "student");
        ChooseSpecialtyActivity specialties = Robolectric.buildActivity(ChooseSpecialtyActivity.class,
                ChooseSpecialtyActivity.newIntent(ApplicationEx.getInstance(), true)).setup().get();
        snap(specialties.findViewById(R.id.ptr_frame_layout));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150)); // the list's refresh starts 150 ms after opening
        RecyclerView exams = specialties.findViewById(R.id.rv_choose_specialty);
        await(() -> row(exams, R.id.tv_name_specialty, "护士资格考试") != null);
        return specialties;
    }

    @Test
    public void chosenSubjectsGroupsOfThePickedAreaAreListedAndOneIsJoined() throws Exception {
        ChooseSpecialtyActivity specialties = openSpecialties();
        ApplicationEx app = ApplicationEx.getInstance();
        RecyclerView exams = specialties.findViewById(R.id.rv_choose_specialty);
        RecyclerView subjects = row(exams, R.id.tv_name_specialty, "护士资格考试").findViewById(R.id.rv_item_specialty);
        row(subjects, R.id.tv_name, "护士资格").performClick();

        Intent next = shadowOf(specialties).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", SharePreferencesUtils.getSubjectId(app));

        // the group choice, as the personal centre's "join a group" row opens it
        ChooseGroupActivity groups = Robolectric.buildActivity(ChooseGroupActivity.class,
                ChooseGroupActivity.newIntent(app, SharePreferencesUtils.getGroupId(app))).setup().get();
        snap(groups.findViewById(R.id.ptr_frame_layout));
        groups.findViewById(R.id.iv_avatar).performClick();
        pickArea("广东省");
        RecyclerView list = groups.findViewById(R.id.id_stickynavlayout_innerscrollview);
        await(() -> row(list, R.id.tv_group_name, "广州护考互助组") != null);

        assertNotNull(row(list, R.id.tv_group_name, "广州护考互助组"));
        assertNull(row(list, R.id.tv_group_name, "海淀护理冲刺队"));

        // a free group joins at a tap, the main screen follows and the user is among its members
        row(list, R.id.tv_group_name, "广州护考互助组").performClick();
        await(() -> "g103".equals(SharePreferencesUtils.getGroupId(app)));
        assertEquals(MainActivity.class.getName(), shadowOf(groups).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(row(GroupDetailActivityTest.open("g103").findViewById(R.id.recycler), R.id.tv_name, "student"));
    }
}
