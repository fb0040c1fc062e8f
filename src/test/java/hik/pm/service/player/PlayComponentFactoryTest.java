/*
 * Checks PlayComponentFactory.createPlayComponent. Each parameter class maps to its own component
 * class: LiveViewPCParam4500 to LiveViewPC4500, LiveViewPCParamEZVIZ to LiveViewPCEZVIZ and
 * FilePCParam to FilePC, while null maps to null. setUp initialises Gaia and the account agent,
 * then builds the SurfaceHolder that every parameter shares. The second test logs in through
 * HCNetSDK and builds a live-view component that is never started. It checks that a scale request
 * on it fails and reports the component's error pair.
 */
package hik.pm.service.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hikvision.netsdk.HCNetSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.account.agent.AccountAgent;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDKConstant;
import hik.pm.service.player.param.FilePCParam;
import hik.pm.service.player.param.LiveViewPCParam4500;
import hik.pm.service.player.param.LiveViewPCParamEZVIZ;
import hik.pm.service.player.param.p.EZVIZPCChannel;
import hik.pm.service.player.param.p.EZVIZPCDevice;
import hik.pm.service.player.param.p.EZVIZPCServer;
import hik.pm.service.player.param.p.LocalPCChannel;
import hik.pm.service.player.param.p.LocalPCDevice;
import hik.pm.service.player.pc.FilePC;
import hik.pm.service.player.pc.IPlayComponent;
import hik.pm.service.player.pc.LiveViewPC4500;
import hik.pm.service.player.pc.LiveViewPCEZVIZ;

/**
 * The play components as the window receivers get them: the factory picks the component of each
 * parameter, and a component reports why it can't play or steer.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayComponentFactoryTest {
    /**
     * Only handed to the parameters; the tests never draw on it.
     */
    private SurfaceHolder holder;

    @Before
    public void setUp() {
        Gaia.init(RuntimeEnvironment.getApplication());
        // The agent is initialised before any component is built. Both of its URLs point at port 1
        // on the loopback address.
        new AccountAgent.Builder().setUrls("http://127.0.0.1:1", "http://127.0.0.1:1")
                .setPlatform(EZSDKConstant.EzvizPlatform.OPEN_ONLINE).init(RuntimeEnvironment.getApplication(), "key");
        holder = new SurfaceView(RuntimeEnvironment.getApplication()).getHolder();
    }

    @Test
    public void eachParameterGetsItsComponent() {
        // The local parameter uses user id 0 with no address, since this test only checks the
        // component class that comes back.
        LiveViewPCParam4500 local = new LiveViewPCParam4500(holder, new LocalPCDevice(0, false, null),
                new LocalPCChannel(0, 1, 0));
        LiveViewPCParamEZVIZ cloud = new LiveViewPCParamEZVIZ(holder, new EZVIZPCDevice(false, null),
                new EZVIZPCChannel(1, 0), new EZVIZPCServer("127.0.0.1", 0));
        assertTrue(PlayComponentFactory.createPlayComponent(local) instanceof LiveViewPC4500);
        assertTrue(PlayComponentFactory.createPlayComponent(cloud) instanceof LiveViewPCEZVIZ);
        assertTrue(PlayComponentFactory.createPlayComponent(new FilePCParam(holder, "/sdcard/a.mp4")) instanceof FilePC);
        // A null parameter gives no component instead of an exception.
        assertNull(PlayComponentFactory.createPlayComponent(null));
    }

    @Test
    public void liveViewThatIsNotPlayingRefusesPtz() {
        // The user id from this login goes into LocalPCDevice, so the component has a logged-in
        // device but no preview has been started.
        int userId = HCNetSDK.getInstance().NET_DVR_Login_V30("127.0.0.1", 8000, "admin", "12345", null);
        IPlayComponent live = PlayComponentFactory.createPlayComponent(new LiveViewPCParam4500(holder,
                new LocalPCDevice(userId, true, "127.0.0.1"), new LocalPCChannel(0, 1, 0)));

        // setDisplayScale is called without starting play, so it returns false and records a
        // reason, which getLastError2 reads back.
        assertFalse(live.setDisplayScale(1, 4));
        ErrorPair error = live.getLastError2();
        assertEquals("PlayComponentError", error.getErrorType());
        // Code 1 in the PlayComponentError type, with the description below, is what the component
        // reports when the video is not playing.
        assertEquals(1, error.getErrorCode());
        assertEquals("The video is not playing", error.getDescription());
    }
}
