package com.dranemex.newtiku.mvp.fragment.main;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.activity.qa.QADetailActivity;
import com.dranemex.newtiku.mvp.activity.qa.QAEditActivity;
import com.dranemex.newtiku.standin.QARoutes;
import com.dranemex.newtiku.standin.StandInServer;
import com.dranemex.newtiku.view.widget.QuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.sendtion.xrichtext.RichTextEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The old main screen's "答疑" tab: a question the user asks is listed first, the tab counts follow the server. */
@RunWith(RobolectricTestRunner.class)
public class QAFragmentTest {

    @Test
    public void askedQuestionIsListedFirstWithTheServersCountsAndOpensItsDetail() throws Exception {
        StandInServer.start().reset();
        QARoutes.get().reset();
        ChatFragmentTest.signIn("1001", "tom");
        // shown once the lists are in: a pull-to-refresh header laid out before its first load scrolls on
        // Robolectric's stopped clock without end; shown, so the ask button's click (ButterKnife) is enabled again
        ActivityController<ChatFragmentTest.Host> host = Robolectric.buildActivity(ChatFragmentTest.Host.class).create().start().resume();
        ChatFragmentTest.Host activity = host.get();
        QAFragment fragment = new QAFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        CommonTabLayout tabs = fragment.getView().findViewById(R.id.qa_tab_layout);
        await(() -> tabs.getTabCount() == 2 && "全部问题(2)".equals(tabs.getTitleView(1).getText().toString()));
        // The second child fragment holds the "all questions" list, matching tab 1.
        RecyclerView all = fragment.getChildFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.id_stickynavlayout_innerscrollview);
        await(() -> ((QuickAdapter<?>) all.getAdapter()).getDataSize() == 2);
        assertEquals("我的问题(0)", tabs.getTitleView(0).getText().toString());
        host.visible();

        fragment.getView().findViewById(R.id.iv_ask_question).performClick();
        // The started intent is turned into the edit screen by hand, since Robolectric does not
        // start it.
        QAEditActivity edit = Robolectric.buildActivity(QAEditActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        edit.<EditText>findViewById(R.id.et_title).setText("勾股定理怎么证明");
        // The rich editor's body text goes into its last focused edit field.
        edit.<RichTextEditor>findViewById(R.id.rich_editor).lastFocusEdit.setText("请老师讲一下赵爽弦图");
        // The right-hand title button submits; the edit screen finishing marks the post as done.
        edit.findViewById(R.id.tv_right).performClick();
        await(edit::isFinishing);

        String tid = QARoutes.get().questions().get(0).get("tid").getAsString();
        await(() -> "全部问题(3)".equals(tabs.getTitleView(1).getText().toString())
                && ((QuickAdapter<?>) all.getAdapter()).getDataSize() == 3);
        assertEquals("我的问题(1)", tabs.getTitleView(0).getText().toString());
        // Laid out at a fixed size so the row at position 0 has a view to read.
        all.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        all.layout(0, 0, 1080, 1920);
        View first = all.getLayoutManager().findViewByPosition(0);
        assertEquals("勾股定理怎么证明", ((TextView) first.findViewById(R.id.tv_question)).getText().toString());
        assertEquals("请老师讲一下赵爽弦图", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        // A question that was just asked has no answers yet.
        assertEquals("0个回答", ((TextView) first.findViewById(R.id.tv_number)).getText().toString());

        first.performClick();
        // The row's click must open the detail screen, carrying the server's id and the title.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(QADetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(tid, detail.getStringExtra("tid"));
        assertEquals("勾股定理怎么证明", detail.getStringExtra("title"));
    }
}
