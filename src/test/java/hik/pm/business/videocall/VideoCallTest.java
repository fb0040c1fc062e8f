package hik.pm.business.videocall;

import static hik.pm.business.videocall.CallingStation.ring;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalsabex.cmp.business.videocall.R;
import com.hikvision.cloudlink.app.App;
import com.hikvision.cloudlink.fluttet.FlutterHome;
import com.hikvision.netsdk.StandInDevice;
import com.igexin.sdk.PushManager;


import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

import hik.pm.business.videocall.api.IVideoCallApi;
import hik.pm.business.videocall.model.constant.SessionConstant;
import hik.pm.business.videocall.ui.ReceiveCallMessageActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.widget.augustus.window.ShownSurfaceView;
import standin.cloud.CloudState;

/**
 * An incoming call from a door station, from the transfer message to its end: answered and hung
 * up, rejected while it rings, hung up by the station, refused by a busy station; an ISAPI
 * station is signalled over the cloud's relay, another over the device SDK; pushed to the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
        shadows = ShownSurfaceView.class)
public class VideoCallTest {
    private static final String SIGNAL = "/ISAPI/VideoIntercom/callSignal";

    @AfterClass
    public static void stopServer() {
        CallingStation.stop();
    }

    /** Answered from its screen: the station is told over the relay and the talk starts. */
    private static ReceiveCallMessageActivity answered(ReceiveCallMessageActivity call) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        call.findViewById(R.id.answer_txt).performClick();
        idleUntil(() -> call.findViewById(R.id.intercom_speaking_layout).getVisibility() == View.VISIBLE);
        return call;
    }

    @Test
    public void callRingsWithItsCallerIsAnsweredAndHungUp() throws Exception {
        CallingStation.listed("VideoIntercom", true);
        StandInDevice.get().put("/ISAPI/VideoIntercom/callStatus", "{\"CallStatus\":{\"status\":\"ring\"}}");
        ReceiveCallMessageActivity call = ring();
        assertEquals(SessionConstant.SESSION_STATUS.WAIT_ANSWER, CallingStation.status());
        assertEquals(call.getString(R.string.business_video_call_kOutdoorDeviceCallTitle, 1, 2, 1, 3),
                ((TextView) call.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, call.findViewById(R.id.wait_answer_expand_lock_imageview).getVisibility());

        answered(call);
        assertEquals(SessionConstant.SESSION_STATUS.INTERCOM, CallingStation.status());
        assertTrue(StandInDevice.get().body(SIGNAL).contains("\"cmdType\":\"answer\""));

        // the talk's hang-up bar takes the place of the ringing one, at its full height
        assertTrue(call.findViewById(R.id.intercom_hang_up_txt_2).getHeight() > 0);
        call.findViewById(R.id.intercom_hang_up_txt_2).performClick();
        CallingStation.closes(call);
        assertTrue(StandInDevice.get().body(SIGNAL).contains("\"cmdType\":\"hangUp\""));
    }

    @Test
    public void callHungUpWhileRingingIsRejected() throws Exception {
        CallingStation.listed("VideoIntercom", true);
        ReceiveCallMessageActivity call = ring();
        call.findViewById(R.id.wait_answer_hang_up_txt).performClick();
        CallingStation.closes(call);
        assertTrue(StandInDevice.get().body(SIGNAL).contains("\"cmdType\":\"reject\""));
    }

    /** The station's hang-up (action 4 from the station that called, action 3) ends the screen. */
    @Test
    public void stationsHangUpEndsTheCall() throws Exception {
        CallingStation.listed("VideoIntercom", true);
        IVideoCallApi api = Gaia.getApi(IVideoCallApi.class);
        api.receiveEzvizTransferMessage(CallingStation.SERIAL, 3);
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ReceiveCallMessageActivity call = org.robolectric.Robolectric.buildActivity(ReceiveCallMessageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        api.receiveEzvizTransferMessage(CallingStation.SERIAL, 4);
        idleUntil(() -> call.getString(R.string.business_video_call_kAlreadyHungUp).equals(CallingStation.toast()));
        CallingStation.closes(call);
    }

    /** A station already in a call refuses the answer: the screen says so and closes. */
    @Test
    public void answerToAStationInACallIsRefused() throws Exception {
        CallingStation.listed("VideoIntercom", true);
        StandInDevice.get().put("/ISAPI/VideoIntercom/callStatus", "{\"CallStatus\":{\"status\":\"onCall\"}}");
        ReceiveCallMessageActivity call = ring();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        call.findViewById(R.id.answer_txt).performClick();
        idleUntil(() -> call.getString(R.string.business_video_call_kErrorIsCallingNow).equals(CallingStation.toast()));
        CallingStation.closes(call);
        assertEquals(null, StandInDevice.get().body(SIGNAL));
    }

    /**
     * The start (the manifest's App, its launcher) sets up the push for the signed-in EZVIZ user; a
     * station's call that the push server then hands to this install rings with its caller.
     */
    @Test
    @Config(application = App.class)
    public void pushedCallRingsWithItsCaller() throws Exception {
        CloudState state = CallingStation.listed("VideoIntercom", true).getState();
        Application app = RuntimeEnvironment.getApplication();
        FlutterHome.launch();
        // the push server hands this install its client id until the start has registered it for the user
        idleUntil(() -> {
            PushManager.getInstance().onClientId(app, "cid-1");
            return state.pushRegistrations.containsKey(state.ezvizLoginMobile);
        });

        PushManager.getInstance().onMessageData(app, "m-1", ("{\"messageType\":0,\"deviceSerial\":\""
                + CallingStation.SERIAL + "\"}").getBytes(StandardCharsets.UTF_8));
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ReceiveCallMessageActivity.class.getName(), next.getComponent().getClassName());
        ReceiveCallMessageActivity call = Robolectric.buildActivity(ReceiveCallMessageActivity.class, next).setup().get();
        TextView title = call.findViewById(R.id.title);
        String caller = call.getString(R.string.business_video_call_kOutdoorDeviceCallTitle, 1, 2, 1, 3);
        idleUntil(() -> caller.equals(title.getText().toString()));
        assertEquals(caller, title.getText().toString());
        assertEquals(SessionConstant.SESSION_STATUS.WAIT_ANSWER, CallingStation.status());
    }

    /** A station that is no ISAPI device is answered and hung up over the device SDK (XML signals). */
    @Test
    public void stationWithoutIsapiIsAnsweredOverTheDeviceSdk() throws Exception {
        CallingStation.listed("VideoIntercom", false);
        answered(ring());
        assertEquals(SessionConstant.SESSION_STATUS.INTERCOM, CallingStation.status());
        assertTrue(StandInDevice.get().requests().contains(
                "PUT " + SIGNAL + "\n<CallSignal><cmdType>answer</cmdType></CallSignal>"));
    }

    /** The station hangs up during the talk: the screen closes and the session is free for the next call. */
    @Test
    public void stationsHangUpDuringTheTalkFreesTheSession() throws Exception {
        CallingStation.listed("VideoIntercom", true);
        StandInDevice.get().put("/ISAPI/VideoIntercom/callStatus", "{\"CallStatus\":{\"status\":\"ring\"}}");
        ReceiveCallMessageActivity call = answered(ring());
        assertEquals(SessionConstant.SESSION_STATUS.INTERCOM, CallingStation.status());

        Gaia.getApi(IVideoCallApi.class).receiveTransferMessageNew(1, CallingStation.SERIAL);
        CallingStation.closes(call);
        assertEquals(SessionConstant.SESSION_STATUS.IDLE, CallingStation.status());
    }

    /**
     * The station hangs up while ringing and calls again before the screen has closed (300 ms
     * after its exit): the screen, still on top, is handed the new call and rings it.
     */
    @Test
    public void callAgainBeforeTheScreenClosedRingsOnIt() throws Exception {
        CallingStation.listed("VideoIntercom", true);
        Application app = RuntimeEnvironment.getApplication();
        IVideoCallApi api = Gaia.getApi(IVideoCallApi.class);
        api.receiveTransferMessageNew(0, CallingStation.SERIAL);
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<ReceiveCallMessageActivity> screen = Robolectric.buildActivity(
                ReceiveCallMessageActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        api.receiveTransferMessageNew(1, CallingStation.SERIAL);
        idleUntil(() -> CallingStation.status() == SessionConstant.SESSION_STATUS.IDLE);

        api.receiveTransferMessageNew(0, CallingStation.SERIAL);
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        screen.newIntent(shadowOf(app).getNextStartedActivity());
        ReceiveCallMessageActivity call = screen.get();
        assertEquals(SessionConstant.SESSION_STATUS.WAIT_ANSWER, CallingStation.status());
        assertEquals(call.getString(R.string.business_video_call_kOutdoorDeviceCallTitle, 1, 2, 1, 3),
                ((TextView) call.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, call.findViewById(R.id.wait_answer_control_layout).getVisibility());
    }
}
