/*
 * Opens QADetailActivity for question 1001 against QARoutes data and checks how the list is built:
 * one header holding the question with its answer counts, then one item per answer. shownList
 * waits through SettingTestSupport.await until the adapter has its header and two answers. It then
 * measures and lays out the RecyclerView by hand so findViewByPosition returns views. The first
 * test also follows the question's picture span to PhotoViewActivity and its answer button to
 * QAEditActivity. The second checks copying an answer by long press, followed by further clipboard
 * changes.
 */
package com.dranemex.newtiku.mvp.activity.qa;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.PhotoViewItem;
import com.dranemex.newtiku.mvp.activity.photo.PhotoViewActivity;
import com.dranemex.newtiku.mvp.fragment.main.ChatFragmentTest;
import com.dranemex.newtiku.standin.QARoutes;
import com.dranemex.newtiku.standin.StandInServer;
import com.dranemex.newtiku.view.widget.QuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** A question opened from the Q&A list: the question, its answers and their count; answering it and viewing its picture. */
@RunWith(RobolectricTestRunner.class)
public class QADetailActivityTest {

    @Test
    public void questionShowsItsAnswersAndOpensTheAnswerEditorAndItsPicture() throws Exception {
        // Both the server and QARoutes are reset, so the question has exactly the two answers the
        // routes start with.
        StandInServer server = StandInServer.start();
        server.reset();
        QARoutes.get().reset();
        ChatFragmentTest.signIn("1001", "tom");
        String title = "全等三角形的判定有哪几种？";
        QADetailActivity activity = Robolectric.buildActivity(QADetailActivity.class,
                QADetailActivity.newIntent(ApplicationEx.getInstance(), "1001", title)).setup().get();
        RecyclerView list = shownList(activity);
        QuickAdapter<?> adapter = (QuickAdapter<?>) list.getAdapter();

        // Position 0 of the list is the header, so answers begin at position 1 for
        // findViewByPosition.
        View question = adapter.getHeaderLayout();
        assertEquals(title, text(question, R.id.tv_qa_title));
        assertEquals("学员小王", text(question, R.id.tv_qa_author));
        // Both 2个回答 and 全部回答 2 come from the same answer count of 2, in two formats.
        assertEquals("2个回答", text(question, R.id.tv_number));
        assertEquals("全部回答 2", text(question, R.id.tv_head_number));
        View firstAnswer = list.getLayoutManager().findViewByPosition(1);
        assertEquals("李老师", text(firstAnswer, R.id.tv_qa_author));
        // Only the first answer's teacher badge is asserted as visible; the second answer's badge
        // is not checked.
        assertEquals(View.VISIBLE, firstAnswer.findViewById(R.id.tv_teacher).getVisibility());
        assertEquals("可以，AAS 由 ASA 和三角形内角和推出，还有直角三角形的 HL。", text(firstAnswer, R.id.qa_rich_view));
        assertEquals("学员小张", text(list.getLayoutManager().findViewByPosition(2), R.id.tv_qa_author));

        // The question's rich text must hold at least one ClickableSpan for its picture. Calling
        // span 0's onClick directly avoids aiming a touch at the span's bounds.
        TextView message = question.findViewById(R.id.qa_rich_view);
        Spanned spanned = (Spanned) message.getText();
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(message);
        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photos.getComponent().getClassName());
        // The viewer receives the original URL of the question's picture and index 0, so it opens
        // at that picture.
        ArrayList<PhotoViewItem> items = photos.getParcelableArrayListExtra(PhotoViewActivity.EXTRA_IMAGE_URLS);
        assertEquals(server.baseUrl() + "img/qa/seed-1001.png", items.get(0).getOriginal());
        assertEquals(0, photos.getIntExtra(PhotoViewActivity.EXTRA_IMAGE_INDEX, -1));

        // tv_input in the header queues an intent to QAEditActivity. Building the editor from it
        // checks that the question title is passed along and shown.
        question.findViewById(R.id.tv_input).performClick();
        QAEditActivity answer = Robolectric.buildActivity(QAEditActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, answer.findViewById(R.id.tv_q_title).getVisibility());
        assertEquals(title, answer.<TextView>findViewById(R.id.tv_q_title).getText().toString());
    }

    /** The question's list once the question and its two answers came, laid out at a phone's width. */
    private static RecyclerView shownList(QADetailActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.id_stickynavlayout_innerscrollview);
        QuickAdapter<?> adapter = (QuickAdapter<?>) list.getAdapter();
        // A header count of 1 and a data size of 2 mean the question and both answers have been
        // bound.
        await(() -> adapter.getHeaderLayoutCount() == 1 && adapter.getDataSize() == 2);
        // Measuring exactly 1080 by 4000 pixels and laying out at that size gives the list room to
        // create views for the header and both answers, which findViewByPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void copiedAnswerThenAPictureCopiedElsewhereKeepsTheScreenWorking() throws Exception {
        StandInServer.start().reset();
        QARoutes.get().reset();
        ChatFragmentTest.signIn("1001", "tom");
        QADetailActivity activity = Robolectric.buildActivity(QADetailActivity.class,
                QADetailActivity.newIntent(ApplicationEx.getInstance(), "1001", "全等三角形的判定有哪几种？")).setup().get();
        RecyclerView list = shownList(activity);

        // A long press on the first answer's text must put its plain text on the clipboard as item
        // 0 of the primary clip.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.qa_rich_view).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("可以，AAS 由 ASA 和三角形内角和推出，还有直角三角形的 HL。", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A URI clip with no text, then a plain-text clip, are set after the copy. The screen must
        // handle both changes, and the latest toast must still be the copy confirmation rather
        // than anything newer.
        clipboard.setPrimaryClip(ClipData.newRawUri("图片", Uri.parse("content://media/external/images/media/1"))); // another app copies a picture
        clipboard.setPrimaryClip(ClipData.newPlainText("笔记", "SSS、SAS、ASA、AAS、HL"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
