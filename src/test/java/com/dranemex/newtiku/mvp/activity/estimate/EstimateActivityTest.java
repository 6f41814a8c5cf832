/*
 * Follows a path across three screens. From the specialty list that openSpecialties returns, a tap
 * on the learn image's parent starts EstimateActivity, which is built from that intent. Its list
 * loads after the refresh frame is settled and the looper is advanced 150 ms. An estimate's
 * bt_pinggu button then starts QADetailActivity with a tid extra, and that screen is built from
 * the intent so its header title can be checked. Each hop reads the started intent from the
 * Robolectric shadow instead of letting the system launch it.
 */
package com.dranemex.newtiku.mvp.activity.estimate;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivityTest.openSpecialties;
import static com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivityTest.row;
import static com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivityTest.snap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivity;
import com.dranemex.newtiku.mvp.activity.qa.QADetailActivity;
import com.dranemex.newtiku.view.widget.QuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The specialty list's learn image opens the estimate list the server gave; an estimate opens its question. */
@RunWith(RobolectricTestRunner.class)
public class EstimateActivityTest {

    @Test
    public void learnImageListsTheEstimatesAndOneOpensItsQuestion() throws Exception {
        ChooseSpecialtyActivity specialties = openSpecialties();
        RecyclerView exams = specialties.findViewById(R.id.rv_choose_specialty);
        View image = exams.getChildAt(0).findViewById(R.id.image); // the learn image heads the list
        ((View) image.getParent()).performClick(); // a tap on the image lands on its clickable frame
        // getNextStartedActivity removes the recorded intent, so it is read once and kept to build
        // the next screen.
        Intent next = shadowOf(specialties).getNextStartedActivity();
        assertEquals(EstimateActivity.class.getName(), next.getComponent().getClassName());

        EstimateActivity estimate = Robolectric.buildActivity(EstimateActivity.class, next).setup().get();
        snap(estimate.findViewById(R.id.ptr_frame_layout));
        // Advancing by 150 ms covers the delay before the refresh starts, the same delay
        // SubjectChooseActivityTest waits out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        RecyclerView list = estimate.findViewById(R.id.id_stickynavlayout_innerscrollview);
        await(() -> row(list, R.id.tv_name, "药学考试估分") != null);
        // Once the estimates have arrived, the adapter holds exactly two items.
        assertEquals(2, list.getAdapter().getItemCount());

        row(list, R.id.tv_name, "药学考试估分").findViewById(R.id.bt_pinggu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent question = shadowOf(estimate).getNextStartedActivity();
        assertEquals(QADetailActivity.class.getName(), question.getComponent().getClassName());
        // The tid 1002 is the question this estimate points to, and it is what QADetailActivity
        // loads below.
        assertEquals("1002", question.getStringExtra("tid"));

        // the question opens with its content
        QADetailActivity detail = Robolectric.buildActivity(QADetailActivity.class, question).setup().get();
        QuickAdapter<?> answers = (QuickAdapter<?>) detail.<RecyclerView>findViewById(R.id.id_stickynavlayout_innerscrollview).getAdapter();
        // The question's content arrives asynchronously and becomes the adapter's single header,
        // so the wait is on the header count rather than the item count.
        await(() -> answers.getHeaderLayoutCount() == 1);
        TextView title = answers.getHeaderLayout().findViewById(R.id.tv_qa_title);
        assertEquals("一元二次方程判别式小于零怎么办？", title.getText().toString());
    }
}
