/*
 * Robolectric tests that play a stream in AugustusWindowDisplay through its live controller, with
 * the ShownSurfaceView shadow giving the window's surface view a valid surface. A dynamic proxy
 * records the name of each OnLivePlayCallback method that is called, and the tests poll that list
 * while running the main looper. A login's user id should give onRequestStart and onPlaySuccess,
 * followed by onRequestStop after stopPlay; the id -1 should give onPlayFail.
 */
package hik.pm.widget.augustus.window;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.hikvision.netsdk.HCNetSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.widget.augustus.window.display.control.OnLivePlayCallback;
import hik.pm.widget.augustus.window.display.inter.ILivePlayController;
import hik.pm.widget.augustus.window.display.param.entity.AugustusLocalParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusPlayView;
import hik.pm.widget.augustus.window.display.param.entity.LivePlayParam;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;

import static org.robolectric.Shadows.shadowOf;

/**
 * The player window plays a camera of the device stand-in: its live controller starts the stream
 * through the command queue and reports each step to the window's user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShownSurfaceView.class)
public class WindowLivePlayTest {
    /**
     * The proxy can write this list from whichever thread calls the callback while the test thread
     * reads it, which is why it is copy-on-write.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private AugustusWindowDisplay window;
    private ILivePlayController controller;

    @Before
    public void setUp() {
        // This runs in every set-up because Robolectric gives each test a fresh application.
        Gaia.init(RuntimeEnvironment.getApplication());
        window = new AugustusWindowDisplay(RuntimeEnvironment.getApplication());
        controller = window.getLivePlayController();
        // The handler returns null for every method, which fits only callbacks whose results are
        // void or objects.
        controller.setLivePlayCallback((OnLivePlayCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OnLivePlayCallback.class}, (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                }));
    }

    private void play(int userId) {
        // The user id is the only argument that differs between the two tests.
        LivePlayParam param = new LivePlayParam(new AugustusPlayView(window.getSurfaceView()),
                new AugustusLocalParam(userId, "DS-0001", 0, 1, null));
        controller.startLivePlay(param);
        controller.startPlay();
    }

    private void awaitEvent(String name) throws InterruptedException {
        // Each of up to 400 rounds runs the main looper's pending tasks and then sleeps 50 ms,
        // about 20 s in all. The assertion message then lists the events that did arrive.
        for (int i = 0; i < 400 && !events.contains(name); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(name + " in " + events, events.contains(name));
    }

    @Test
    public void playsAndStopsACameraOfTheDevice() throws InterruptedException {
        int userId = HCNetSDK.getInstance().NET_DVR_Login_V30("127.0.0.1", 8000, "admin", "12345", null);
        play(userId);
        awaitEvent("onPlaySuccess");
        assertTrue(events.contains("onRequestStart"));
        assertTrue(controller.isPlaying2());

        controller.stopPlay();
        awaitEvent("onRequestStop");
        // onRequestStop can come before isPlaying2 turns false, so this waits up to a further 100
        // × 50 ms = 5 s.
        for (int i = 0; i < 100 && controller.isPlaying2(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(controller.isPlaying2());
    }

    @Test
    public void reportsAStreamThatFails() throws InterruptedException {
        // -1 does not come from any login, and this test expects a failed stream from it.
        play(-1);
        awaitEvent("onPlayFail");
        assertFalse(events.contains("onPlaySuccess"));
        assertFalse(controller.isPlaying2());
    }
}
