/*
 * Joins group g101 from its detail page and checks the member list. open() builds the page for a
 * group id and waits until the member count text is filled, which marks the detail data as loaded;
 * ChooseSpecialtyActivityTest reuses it. Before the join, no row shows student. After the join
 * leads to MainActivity, a freshly opened page lists both student and wang_wu.
 */
package com.dranemex.newtiku.mvp.activity.choose;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivityTest.row;
import static com.dranemex.newtiku.mvp.presenter.impl.GroupDetailPresenterImplTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.activity.MainActivity;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Joining a free group from its detail page leads to the main screen; the page then lists the user among its members. */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {

    static GroupDetailActivity open(String groupId) throws Exception {
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class,
                GroupDetailActivity.newIntent(ApplicationEx.getInstance(), groupId)).setup().get();
        TextView members = detail.findViewById(R.id.tv_member_number);
        // A non-empty count shows the group's data arrived, and callers read the member rows only
        // after that.
        await(() -> members.getText().length() > 0);
        return detail;
    }

    @Test
    public void joinedUserIsAmongTheGroupsMembers() throws Exception {
        // Resetting the server drops memberships made by other tests, so student starts outside
        // g101.
        StandInServer.start().reset();
        signIn("10001", "student");
        GroupDetailActivity detail = open("g101");
        assertEquals("海淀护理冲刺队", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // row() returns null when no laid-out row shows the name.
        assertNull(row(detail.findViewById(R.id.recycler), R.id.tv_name, "student"));

        detail.findViewById(R.id.tv_join_group).performClick();
        // peek leaves the intent in place for the next line to take.
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // A new page is opened instead of reusing detail, so the members come from a fresh load
        // made after the join.
        RecyclerView members = open("g101").findViewById(R.id.recycler);
        assertNotNull(row(members, R.id.tv_name, "student"));
        // wang_wu is still listed, so the join added student without removing the existing member.
        assertNotNull(row(members, R.id.tv_name, "wang_wu"));
    }
}
