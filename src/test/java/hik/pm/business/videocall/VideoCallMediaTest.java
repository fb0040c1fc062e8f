package hik.pm.business.videocall;

import static hik.pm.business.videocall.CallingStation.ring;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalsabex.cmp.business.videocall.R;
import com.hikvision.netsdk.StandInDevice;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import hik.pm.business.videocall.model.constant.SessionConstant;
import hik.pm.business.videocall.ui.ReceiveCallMessageActivity;
import hik.pm.tool.permission.Permission;
import hik.pm.widget.augustus.window.ShownSurfaceView;
import hik.pm.widget.augustus.window.display.inter.ILivePlayController;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;

/**
 * The call screen's live view and clocks: the station's picture plays, is captured and recorded;
 * a call left ringing times out, an answered one ends at its talk limit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
        shadows = ShownSurfaceView.class)
public class VideoCallMediaTest {
    private static final String SIGNAL = "/ISAPI/VideoIntercom/callSignal";

    @AfterClass
    public static void stopServer() {
        CallingStation.stop();
    }

    private static String text(ReceiveCallMessageActivity call, int id) {
        return ((TextView) call.findViewById(id)).getText().toString();
    }

    /** One second on the main looper's clock: one tick of the screen's counter. */
    private static void second() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The files saved under the app's folder of that kind (Pictures, Records). */
    private static List<File> saved(File dir, String kind) {
        List<File> found = new ArrayList<>();
        File[] children = dir.listFiles();
        for (File child : children == null ? new File[0] : children) {
            if (child.isDirectory()) {
                found.addAll(saved(child, kind));
            } else if (child.getParentFile().getParentFile().getName().equals(kind)) {
                found.add(child); // <kind>/<day>/<file>
            }
        }
        return found;
    }

    /** The ringing station's picture plays: capture saves it whole, record starts and, pressed again, saves. */
    @Test
    public void playingCallCapturesAndRecords() throws Exception {
        CallingStation.listed("VideoIntercom", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File storage = Environment.getExternalStorageDirectory();
        ReceiveCallMessageActivity call = ring();
        View capture = call.findViewById(R.id.capture_btn);
        idleUntil(capture::isEnabled);
        assertEquals(View.GONE, call.findViewById(R.id.loading_layout).getVisibility());

        capture.performClick();
        idleUntil(() -> !saved(storage, "Pictures").isEmpty());
        byte[] jpeg = Files.readAllBytes(saved(storage, "Pictures").get(0).toPath());
        // the whole JPEG, to its end-of-image marker
        assertEquals(0xFFD9, (jpeg[jpeg.length - 2] & 0xFF) << 8 | jpeg[jpeg.length - 1] & 0xFF);

        ILivePlayController window = ((AugustusWindowDisplay) call.findViewById(R.id.play_video_view)).getLivePlayController();
        View record = call.findViewById(R.id.record_btn);
        record.performClick();
        assertTrue(record.isSelected());
        idleUntil(window::isRecording);
        record.performClick();
        assertFalse(record.isSelected());
        // the file stands from the start; the window's record status closes once the stop is done
        idleUntil(() -> !window.isRecording());
        assertFalse(window.isRecording());
        assertFalse(saved(storage, "Records").isEmpty());
    }

    /** A call left ringing counts its wait each second and at 30 s times out, telling the station nothing. */
    @Test
    public void unansweredCallTimesOutAfterThirtySeconds() throws Exception {
        CallingStation.listed("VideoIntercom", true);
        ReceiveCallMessageActivity call = ring();
        for (int s = 1; s < 30; s++) {
            second();
            assertEquals(String.format("00:%02d", s), text(call, R.id.intercom_wait_answer_time_textview));
        }
        assertEquals(SessionConstant.SESSION_STATUS.WAIT_ANSWER, CallingStation.status());
        second();
        assertEquals(call.getString(R.string.business_video_call_kAnswerTimeOut), CallingStation.toast());
        CallingStation.closes(call);
        // the ISAPI exit resets a timed-out call without a signal
        assertEquals(null, StandInDevice.get().body(SIGNAL));
    }

    /** An answered call counts its talk time and at 90 s ends, hanging the station up. */
    @Test
    public void answeredCallEndsAtItsTalkLimit() throws Exception {
        CallingStation.listed("VideoIntercom", true);
        StandInDevice.get().put("/ISAPI/VideoIntercom/callStatus", "{\"CallStatus\":{\"status\":\"ring\"}}");
        ReceiveCallMessageActivity call = ring();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        call.findViewById(R.id.answer_txt).performClick();
        idleUntil(() -> call.findViewById(R.id.intercom_speaking_layout).getVisibility() == View.VISIBLE);
        for (int s = 1; s < 90; s++) {
            second();
            assertEquals(String.format("%02d:%02d", s / 60, s % 60), text(call, R.id.intercom_speaking_time_textview));
        }
        assertEquals(SessionConstant.SESSION_STATUS.INTERCOM, CallingStation.status());
        second();
        assertEquals(call.getString(R.string.business_video_call_kIntercomEnd), CallingStation.toast());
        CallingStation.closes(call);
        assertTrue(StandInDevice.get().body(SIGNAL).contains("\"cmdType\":\"hangUp\""));
    }
}
