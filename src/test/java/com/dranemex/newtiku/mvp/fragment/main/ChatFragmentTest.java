package com.dranemex.newtiku.mvp.fragment.main;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.chat.MediaPlayTools;
import com.dranemex.newtiku.chat.SDKCoreHelper;
import com.dranemex.newtiku.entity.ChatHistoryEntity;
import com.dranemex.newtiku.entity.ImageItem;
import com.dranemex.newtiku.entity.PersonHeader;
import com.dranemex.newtiku.entity.UserInfo;
import com.dranemex.newtiku.mvp.adapter.ChatAdapter;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.standin.StandInServer;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The group chat screen over the IM stand-in: text typed and sent, an image picked and sent, a
 * voice message held-to-record, sent and played; an emoji sent with the emoji panel's send cell, its delete cell typing nothing;
 * another member's message shows up.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    /** A new group for each test: its history is empty, so nothing arrives but what the test sends. */
    private final String GROUP = "g82" + System.nanoTime();

    /** A plain old-generation screen to hold the chat, as the old main screen does. */
    public static class Host extends BaseActivity<BasePresenter> {
        /**
         * Only a layout for the base class to inflate; the fragments under test are added to
         * android.R.id.content over it.
         */
        @Override
        protected int getLayoutId() {
            return R.layout.item_chat_center;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }

        /**
         * The host has no presenter: both init hooks are empty and it only gives the fragment an
         * old-style BaseActivity to live in.
         */
        @Override
        protected BasePresenter getPresenter() {
            return null;
        }
    }

    /**
     * Kept so the camera test can read the started intent and recreate the activity under the
     * fragment.
     */
    private ActivityController<Host> hostController;
    private ChatFragment fragment;
    private ChatAdapter adapter;

    /** The user, with the header fields that show avatar and name switched on. */
    public static void signIn(String uid, String name) {
        // Public and static so other tests sign in the same way; it replaces whatever user
        // ApplicationEx held before.
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setUsername(name);
        PersonHeader header = new PersonHeader();
        header.setIs_avatar1("1");
        header.setIs_username("1");
        user.setPersonHeader(header);
        ApplicationEx.getInstance().setUserInfo(user);
    }

    @Before
    public void setUp() throws Exception {
        // The server starts, storage is mounted and the permissions are granted before the
        // fragment is created, so the voice, camera and file paths pass their checks.
        StandInServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        signIn("1001", "me");
        // Stored before the fragment is built, so it opens on this test's empty group and incoming
        // messages addressed to GROUP reach it.
        SharePreferencesUtils.putGroupId(RuntimeEnvironment.getApplication(), GROUP);
        SDKCoreHelper.init(RuntimeEnvironment.getApplication());

        hostController = Robolectric.buildActivity(Host.class).setup();
        Host host = hostController.get();
        fragment = new ChatFragment();
        // commitNow runs the transaction at once, so the fragment's view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        adapter = (ChatAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.rv_chat)).getAdapter();
    }

    /**
     * Throws on an empty list, so every await checks getItemCount() > 0 before calling it.
     */
    private ChatHistoryEntity.Msg last() {
        List<ChatHistoryEntity.Msg> data = adapter.getData();
        return data.get(data.size() - 1);
    }

    @Test
    public void typedTextIsSentAndOthersTextShows() throws Exception {
        EditText input = fragment.getView().findViewById(R.id.edit_input);
        input.setText("大家好");
        // Fires the keyboard's send action, the same path as pressing send on the soft keyboard.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // waits on the message itself: the group's history may still be coming in
        await(() -> adapter.getItemCount() > 0 && "大家好".equals(last().getMsgContent()));
        assertEquals(ChatHistoryEntity.Msg.MINE_RIGHT, last().getItemType());
        // After sending, the input box is expected to be cleared.
        assertEquals("", input.getText().toString());
        // sent today: its time reads today's HH:mm, not a day of 1970
        String sentAt = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(last().getMsgDateCreatedTime() * 1000));
        assertEquals(sentAt, ((TextView) row(adapter.getItemCount() - 1).findViewById(R.id.tv_time)).getText().toString());

        // A text from member 2002 to GROUP; since 2002 is not the signed-in 1001, it should land
        // as a left-hand row.
        ECMessage other = ECMessage.createECMessage(ECMessage.Type.TXT);
        other.setFrom("2002");
        other.setNickName("other");
        other.setTo(GROUP);
        other.setBody(new ECTextMessageBody("你好"));
        ECDevice.receive(other);
        await(() -> "你好".equals(last().getMsgContent()));
        assertEquals(ChatHistoryEntity.Msg.OTHERS_LEFT, last().getItemType());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void emojiIsDeletedAndSentWithTheirCellsAndTheBoxIsLeftEmpty() throws Exception {
        // Runs posted work before the emoji button is clicked, and again after it, so the panel's
        // pager has laid out its first page; the size qualifier gives the cells a real width and
        // height.
        shadowOf(Looper.getMainLooper()).idle();
        fragment.getView().findViewById(R.id.iv_emoji).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's first child is the first emoji page, a GridView whose cells are tapped by
        // index.
        GridView page = (GridView) ((ViewPager) fragment.getView().findViewById(R.id.face_pager)).getChildAt(0);
        tap(page, 0);
        EditText input = fragment.getView().findViewById(R.id.edit_input);
        assertEquals("[微笑]", input.getText().toString());
        // The cell before last is taken as the delete cell; after it the box must not contain its
        // label as text.
        tap(page, page.getCount() - 2);
        assertFalse(input.getText().toString().contains("[删除]"));
        // The last cell sends; the message must arrive with the smiley's text and leave the box
        // empty.
        tap(page, page.getCount() - 1);
        await(() -> adapter.getItemCount() > 0 && "[微笑]".equals(last().getMsgContent()));
        assertEquals("", input.getText().toString());
    }

    /** A tap on the panel's cell at position, shown and of some size. */
    private static void tap(GridView page, int position) {
        // getChildAt takes a child index, which matches the adapter position only while the page
        // starts from its first cell; a missing cell fails with a NullPointerException.
        View cell = page.getChildAt(position);
        assertTrue(cell.isShown() && cell.getWidth() > 0 && cell.getHeight() > 0);
        long t = SystemClock.uptimeMillis();
        // The cell's centre in the GridView's coordinates, since getLeft and getTop are relative
        // to the parent the events are sent to.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event 50 ms after the down makes a tap, not a long press; the 500 ms idle then
        // lets the click handler and anything it posts run.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void pickedImageIsSent() throws Exception {
        // A tiny file in the cache dir that stands for the picked photo; only its path is checked
        // later.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8});
        }
        ImageItem item = new ImageItem();
        item.setPhotoPath(picture.getPath());
        ArrayList<ImageItem> selected = new ArrayList<>();
        selected.add(item);
        // The picker's result is handed straight to the fragment, with no picker activity started.
        fragment.onActivityResult(111, Activity.RESULT_OK, new Intent().putExtra("selected", selected));
        await(() -> adapter.getItemCount() > 0 && picture.getPath().equals(last().getMsgFileUrl()));
        assertEquals(ChatFragment.CHAT_IMAGE, last().getMsgType());
    }

    @Test
    public void photoTakenWhileTheChatWasRecreatedIsSent() throws Exception {
        // A default camera is registered for ACTION_IMAGE_CAPTURE so the capture intent resolves
        // and the camera button starts it.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Camera";
        camera.isDefault = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        fragment.getView().findViewById(R.id.iv_camera_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(hostController.get()).getNextStartedActivity().getAction());

        // The chat is rebuilt while the camera is in front, then the camera returns.
        hostController.recreate();
        // After recreate the old fragment and adapter fields belong to the destroyed screen, so
        // the rebuilt fragment and its own adapter are used from here on.
        ChatFragment rebuilt = (ChatFragment) hostController.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The result carries no data, so the test passes only if the rebuilt fragment still knows
        // where the photo was to be written.
        rebuilt.onActivityResult(121, Activity.RESULT_OK, null);
        ChatAdapter shown = (ChatAdapter) ((RecyclerView) rebuilt.getView().findViewById(R.id.rv_chat)).getAdapter();
        await(() -> shown.getItemCount() > 0 && ChatFragment.CHAT_IMAGE.equals(shown.getData().get(shown.getItemCount() - 1).getMsgType()));
        // Tears the recreated host down so it does not outlive the test.
        hostController.pause().stop().destroy();
    }

    @Test
    public void heldVoiceIsRecordedSentAndPlays() throws Exception {
        // Switches from the text box to the hold-to-talk button, which must then be visible.
        fragment.getView().findViewById(R.id.iv_switch_voice).performClick();
        View speak = fragment.getView().findViewById(R.id.tv_speak);
        assertEquals(View.VISIBLE, speak.getVisibility());
        long t = SystemClock.uptimeMillis();
        speak.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // While the button is held, both real time and the main looper's clock move on before the
        // release, which keeps the down event's time t.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        speak.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        await(() -> adapter.getItemCount() > 0 && ChatFragment.CHAT_VOICE.equals(last().getMsgType()) && last().getMsgFileUrl() != null);
        ChatHistoryEntity.Msg voice = last();
        assertEquals(ChatFragment.CHAT_VOICE, voice.getMsgType());
        // The recorded file must hold more than 1600 bytes, not an empty recording.
        assertTrue(new File(voice.getMsgFileUrl()).length() > 1600);

        // The shadow player only opens sources registered beforehand; this one lasts 2000 ms and
        // prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getMsgFileUrl()),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        row(adapter.getItemCount() - 1).findViewById(R.id.tv_voice).performClick();
        assertTrue(MediaPlayTools.getInstance().isPlaying());
    }

    /** The chat list laid out, and its row at position. */
    private View row(int position) {
        // Measured and laid out again on every call so rows added since the last layout get
        // holders; only rows that fit in 1280 px are found, which holds because each group starts
        // empty.
        RecyclerView list = fragment.getView().findViewById(R.id.rv_chat);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
