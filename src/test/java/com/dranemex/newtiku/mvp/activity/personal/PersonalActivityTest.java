package com.dranemex.newtiku.mvp.activity.personal;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older personal centre shows the user's name, study stats and groups (after the create-group header). */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    @Test
    public void statsAndGroupsShown() throws Exception {
        PersonalTestSupport.signIn();
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        TextView clock = personal.findViewById(R.id.tv_my_clock);
        PersonalTestSupport.waitFor(() -> "36".contentEquals(clock.getText()));
        assertEquals("student", personal.<TextView>findViewById(R.id.tv_username).getText().toString());
        assertEquals("12.5", personal.<TextView>findViewById(R.id.tv_video_time).getText().toString());
        assertEquals("860", personal.<TextView>findViewById(R.id.tv_my_cook).getText().toString());
        RecyclerView groups = personal.findViewById(R.id.rv_team);
        assertEquals("会计冲刺一队", MyExpressActivityTest.rowText(groups, 0, R.id.tv_name));
    }
}
