/*
 * Drives SubjectChooseActivity end to end under Robolectric: a signed-in user with a stored
 * subject opens the list, the pull-to-refresh frame goes through snap and the main looper is
 * advanced so the list loads from StandInServer, then a specialty chip is tapped. Rows are found
 * with the row helper from ChooseSpecialtyActivityTest and waited for with await from
 * SettingTestSupport. The click's effects are then checked: the stored subject id and group name,
 * the next screen started, and the list finishing.
 */
package com.dranemex.newtiku.mvp.activity.choose;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivityTest.row;
import static com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivityTest.snap;
import static com.dranemex.newtiku.mvp.presenter.impl.GroupDetailPresenterImplTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.standin.StandInServer;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The specialty list the group choice opens: a tapped subject is stored and the group choice follows. */
@RunWith(RobolectricTestRunner.class)
public class SubjectChooseActivityTest {

    @Test
    public void tappedSubjectIsStoredAndTheGroupChoiceOpens() throws Exception {
        // The server is started and reset before sign-in, so every step below runs against its
        // reset state.
        StandInServer.start().reset();
        ApplicationEx app = ApplicationEx.getInstance();
        signIn("10001", "student");
        SharePreferencesUtils.putSubjectId(app, "1"); // the group choice that opens this list follows a chosen subject
        SubjectChooseActivity screen = Robolectric.buildActivity(SubjectChooseActivity.class,
                new Intent(app, SubjectChooseActivity.class)).setup().get();
        snap(screen.findViewById(R.id.ptr_frame_layout));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150)); // the refresh starts 150 ms after opening
        RecyclerView list = screen.findViewById(R.id.rv_choose_specialty);
        await(() -> row(list, R.id.tv_type_name, "药学考试") != null);
        assertNull(row(list, R.id.tv_type_name, "即将开放")); // an exam without subjects is left out

        // Chips sit inside the exam row's afl_container; the first child should be 执业药师, the
        // subject whose id 6 is checked after the click.
        ViewGroup chips = row(list, R.id.tv_type_name, "药学考试").findViewById(R.id.afl_container);
        TextView chip = chips.getChildAt(0).findViewById(R.id.tv_specialty_name);
        assertEquals("执业药师", chip.getText().toString());
        chip.performClick();
        // Idling runs the work the click posted before the stored values and the started activity
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("6", SharePreferencesUtils.getSubjectId(app));
        assertEquals("执业药师", SharePreferencesUtils.getString(app, "group_name"));
        assertEquals(ChooseGroupActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The list closes itself once it hands off to ChooseGroupActivity.
        assertTrue(screen.isFinishing());
    }
}
