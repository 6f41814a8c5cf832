/*
 * Exercises the group chat's send and receive path for text, image, group notice and voice
 * messages. setUp stores a user, the group id and mounted external storage, starts SDKCoreHelper,
 * and installs a report callback that records into four lists. Each test then sends through
 * IMChattingHelper.sendECMessage or feeds ECDevice.receive, idles the main looper so callbacks
 * run, and checks what reached the lists. Messages addressed to another group are the negative
 * case for the group filter.
 */
package com.dranemex.newtiku.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.chat.utils.ChatFileUtils;
import com.dranemex.newtiku.entity.UserInfo;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The group chat's message path as the chat screen drives it (ECMessageCreator →
 * IMChattingHelper.sendECMessage → report; another member's message → IMChattingHelper → push),
 * over the IM stand-in, whose receive() plays the room's other member.
 */
@RunWith(RobolectricTestRunner.class)
public class IMChattingHelperTest {

    /**
     * Both the stored group id and the address of every message meant to be delivered; any other
     * group id is expected to be dropped.
     */
    private static final String GROUP = "g8001";

    /** What the chat screen is told. */
    private final List<ECError> reports = new ArrayList<>();
    /**
     * sent grows in step with reports, so reports.get(i) is the outcome for sent.get(i).
     */
    private final List<ECMessage> sent = new ArrayList<>();
    private final List<ECMessage> pushed = new ArrayList<>();
    private final List<ECMessage> voices = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The voice test asserts that FileAccessor sees external storage, which needs this state
        // set.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserInfo user = new UserInfo();
        user.setUid("1001");
        user.setUsername("me");
        ApplicationEx.getInstance().setUserInfo(user);
        // Incoming messages to GROUP are pushed and those to g9999 are not, and the tests tie that
        // difference to this stored id.
        SharePreferencesUtils.putGroupId(app, GROUP);
        SDKCoreHelper.init(app);
        IMChattingHelper.setOnMessageReportCallback(new IMChattingHelper.OnMessageReportCallback() {
            @Override
            public void onMessageReport(ECError error, ECMessage msg) {
                reports.add(error);
                sent.add(msg);
            }

            @Override
            public void onPushMessage(String sessionId, List<ECMessage> msgs) {
                pushed.addAll(msgs);
            }

            @Override
            public void onVoiceDownloaded(ECMessage msg) {
                voices.add(msg);
            }
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A message from another member of the group. */
    private static ECMessage fromOther(ECMessage.Type type) {
        // The sender 2002 differs from the logged-in uid 1001, so these count as messages received
        // from another member.
        ECMessage msg = ECMessage.createECMessage(type);
        msg.setFrom("2002");
        msg.setNickName("other");
        msg.setTo(GROUP);
        return msg;
    }

    @Test
    public void textIsSentToTheRoomAndOthersTextArrives() {
        IMChattingHelper.sendECMessage(ECMessageCreator.generateTextMessage("你好", GROUP));
        // Idling lets the report posted to the main thread reach the callback before the lists are
        // read.
        idle();
        assertEquals(200, reports.get(0).errorCode);
        // The sender recorded on the message is the uid set in setUp.
        assertEquals("1001", sent.get(0).getForm());
        List<ECMessage> room = ECDevice.getRoomMessages(GROUP);
        assertEquals("你好", ((ECTextMessageBody) room.get(room.size() - 1).getBody()).getMessage());

        ECMessage other = fromOther(ECMessage.Type.TXT);
        other.setBody(new ECTextMessageBody("大家好"));
        ECDevice.receive(other);
        ECMessage elsewhere = fromOther(ECMessage.Type.TXT);
        // Same content path, but addressed to another group, to check that only GROUP's message is
        // pushed.
        elsewhere.setTo("g9999");
        elsewhere.setBody(new ECTextMessageBody("别的群"));
        ECDevice.receive(elsewhere);
        idle();
        assertEquals(1, pushed.size());
        assertEquals("大家好", ((ECTextMessageBody) pushed.get(0).getBody()).getMessage());
        assertEquals(ECMessage.Direction.RECEIVE, pushed.get(0).getDirection());
    }

    @Test
    public void imageIsSentAndOthersImageArrivesWithItsPicture() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Only the file's name and path are checked below, so a few bytes suffice.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // The body's extension is taken from the path: photo.png gives png.
        IMChattingHelper.sendECMessage(ECMessageCreator.generateImageMessage(picture.getPath(), GROUP));
        idle();
        assertEquals(200, reports.get(0).errorCode);
        ECImageMessageBody body = (ECImageMessageBody) sent.get(0).getBody();
        assertEquals("png", body.getFileExt());
        assertEquals(picture.getPath(), body.getLocalUrl());

        ECMessage other = fromOther(ECMessage.Type.IMAGE);
        ECImageMessageBody otherBody = new ECImageMessageBody();
        // Remote and thumbnail URLs point at the local file, so fetching the picture needs no
        // network.
        otherBody.setRemoteUrl(picture.getPath());
        otherBody.setThumbnailFileUrl(picture.getPath());
        other.setBody(otherBody);
        ECDevice.receive(other);
        idle();
        assertEquals(1, pushed.size());
        ECImageMessageBody received = (ECImageMessageBody) pushed.get(0).getBody();
        assertEquals(picture.getPath(), received.getThumbnailFileUrl());
        // The received image's file name is the last segment of its remote path, photo.png.
        assertEquals("photo.png", received.getFileName());
    }

    @Test
    public void noticeOfTheGroupArrivesAsANoticeMessage() {
        // The other group comes first, so a push of its notice would sit at index 0 and fail the
        // checks below.
        for (String group : new String[]{"g9999", GROUP}) {
            ECGroupNoticeMessage notice = new ECGroupNoticeMessage();
            notice.setGroupId(group);
            notice.setSender("2002");
            notice.setContent("今晚八点模拟考");
            ECDevice.receiveGroupNotice(notice);
        }
        idle();
        assertEquals(1, pushed.size());
        // A notice reaches the screen as a message tagged with GROUP_NOTICE in its user data, with
        // the notice text as its body.
        assertEquals(IMChattingHelper.GROUP_NOTICE, pushed.get(0).getUserData());
        assertEquals("今晚八点模拟考", ((ECTextMessageBody) pushed.get(0).getBody()).getMessage());
    }

    @Test
    public void voiceIsRecordedSentDownloadedAndPlayed() throws Exception {
        // Recording, as the chat screen's hold-to-talk button runs it.
        assertTrue(FileAccessor.isExistExternalStore());
        // The recording target sits in the voice folder under an md5-derived name with an .amr
        // suffix.
        File recorded = new File(FileAccessor.getVoicePathName(), ChatFileUtils.md5("rec") + ".amr");
        ECMessage msg = ECMessageCreator.generateVoiceMessage(GROUP);
        ECVoiceMessageBody recordBody = new ECVoiceMessageBody(recorded, 0);
        msg.setBody(recordBody);
        ECChatManager manager = SDKCoreHelper.getECChatManager();
        manager.startVoiceRecording(recordBody, null);
        // Advancing 2500 ms of main-looper time is the recording's length; the duration read back
        // below is 3 whole seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        boolean[] stopped = {false};
        // The stop callback has to fire before the file is timed.
        manager.stopVoiceRecording(() -> stopped[0] = true);
        idle();
        assertTrue(stopped[0]);
        int seconds = ChatFileUtils.calculateVoiceTime(recorded.getAbsolutePath());
        assertEquals(3, seconds);
        recordBody.setDuration(seconds);
        IMChattingHelper.sendECMessage(msg);
        idle();
        assertEquals(200, reports.get(0).errorCode);

        // Another member's voice message is fetched into the voice folder and timed.
        ECMessage other = fromOther(ECMessage.Type.VOICE);
        // A null local URL with a remote URL set makes this a message that must be fetched; the
        // remote URL is the file just recorded.
        ECVoiceMessageBody otherBody = new ECVoiceMessageBody(new File("unused"), 0);
        otherBody.setLocalUrl(null);
        otherBody.setRemoteUrl(recorded.getAbsolutePath());
        other.setBody(otherBody);
        ECDevice.receive(other);
        idle();
        assertEquals(1, voices.size());
        ECVoiceMessageBody downloaded = (ECVoiceMessageBody) voices.get(0).getBody();
        // The fetched copy is timed again, giving the same 3 seconds as the recording.
        assertEquals(3, downloaded.getDuration());
        assertTrue(downloaded.getLocalUrl().startsWith(FileAccessor.getVoicePathName()));

        // Playing it, as a tap on the voice bubble does.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(downloaded.getLocalUrl()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The media info registered just above gives the file 3000 ms of duration and no
        // preparation delay, so idling 3100 ms runs it to completion.
        MediaPlayTools player = MediaPlayTools.getInstance();
        boolean[] completed = {false};
        player.setOnVoicePlayCompletionListener(() -> completed[0] = true);
        assertTrue(player.playVoice(downloaded.getLocalUrl(), false));
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(completed[0]);
    }
}
