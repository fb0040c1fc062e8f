package hik.pm.business.videocall;

import static hik.pm.business.videocall.CallingStation.ring;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dalsabex.cmp.business.videocall.R;
import com.hikvision.netsdk.StandInDevice;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hik.pm.business.videocall.ui.ReceiveCallMessageActivity;
import hik.pm.widget.CommonDialog;
import hik.pm.widget.augustus.window.ShownSurfaceView;
import hik.pm.widget.keyboardview.KeyTaps;

/**
 * The call screen's lock buttons: a door station's two locks open over the device SDK; an
 * access-control device's one lock asks for the door password on the keypad, which the device checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
        shadows = ShownSurfaceView.class)
public class VideoCallDoorTest {
    /** The device SDK's gateway control (NET_DVR_RemoteControl), kept by the stand-in as that command's config. */
    private static final int GATEWAY_CONTROL = 16009;

    @AfterClass
    public static void stopServer() {
        CallingStation.stop();
    }

    /** Tapped while it rings: the station's lock (as wLockID) of the calling door station (its number as gateway). */
    private static Map<String, Object> unlocked(ReceiveCallMessageActivity call, int button) throws InterruptedException {
        ShadowToast.reset();
        call.findViewById(button).performClick();
        idleUntil(() -> call.getString(R.string.business_video_call_kOpenDoorSucceed).equals(CallingStation.toast()));
        return StandInDevice.get().config(GATEWAY_CONTROL, 0);
    }

    @Test
    public void doorStationsTwoLockButtonsOpenItsLocksOverTheDeviceSdk() throws Exception {
        CallingStation.listed("VideoIntercom", true);
        ReceiveCallMessageActivity call = ring();

        Map<String, Object> gateway = unlocked(call, R.id.wait_answer_lock_imageview);
        assertEquals(0, gateway.get("wLockID"));
        assertEquals(3, gateway.get("dwGatewayIndex"));

        gateway = unlocked(call, R.id.wait_answer_expand_lock_imageview);
        assertEquals(1, gateway.get("wLockID"));
        assertEquals(3, gateway.get("dwGatewayIndex"));
        assertFalse(call.isFinishing());
    }

    /** A wrong door password asks to try again, which reopens the keypad; the right one opens the door. */
    @Test
    public void accessControlDoorOpensWithTheRightPasswordTypedOnTheKeypad() throws Exception {
        CallingStation.listed("VideoAccessControl", true);
        StandInDevice.get().doorPassword = "246810";
        ReceiveCallMessageActivity call = ring();
        assertEquals(View.GONE, call.findViewById(R.id.wait_answer_expand_lock_imageview).getVisibility());

        call.findViewById(R.id.wait_answer_lock_imageview).performClick();
        Dialog keypad = ShadowDialog.getLatestDialog();
        assertTrue(keypad.isShowing());
        assertEquals(View.VISIBLE, call.findViewById(R.id.wait_answer_control_layout).getVisibility());

        KeyTaps.type(keypad, "135799");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        Dialog tryAgain = ShadowDialog.getLatestDialog();
        assertEquals(call.getString(R.string.business_video_call_kOpenDoorIncorrectPassword),
                ((TextView) tryAgain.findViewById(hik.pm.widget.R.id.detail)).getText().toString());
        assertTrue(StandInDevice.get().requests().contains("GET /ISAPI/AccessControl/DoorPasswordCheck?doorNo=1&password=135799"));
        assertFalse(StandInDevice.get().requests().contains("GATEWAY 1=1"));

        tryAgain.findViewById(hik.pm.widget.R.id.confirm).performClick();
        assertSame(keypad, ShadowDialog.getLatestDialog());
        assertTrue(keypad.isShowing());
        KeyTaps.type(keypad, "246810");
        idleUntil(() -> call.getString(R.string.business_video_call_kOpenDoorSucceed).equals(CallingStation.toast()));
        assertTrue(StandInDevice.get().requests().contains("GATEWAY 1=1"));
    }

    /** On a phone's screen density the keypad still ends at six digits and sends them. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void keypadOnAPhoneScreenSendsTheSixDigitsTyped() throws Exception {
        CallingStation.listed("VideoAccessControl", true);
        StandInDevice.get().doorPassword = "246810";
        ReceiveCallMessageActivity call = ring();
        call.findViewById(R.id.wait_answer_lock_imageview).performClick();
        KeyTaps.type(ShadowDialog.getLatestDialog(), "246810");
        idleUntil(() -> call.getString(R.string.business_video_call_kOpenDoorSucceed).equals(CallingStation.toast()));
        assertTrue(StandInDevice.get().requests().contains("GATEWAY 1=1"));
    }

}
