/*
 * Robolectric tests that open a camera's detail page and its related pages as the app does, drive
 * them with taps and touches, and check what reaches the cloud server or the player. Each test
 * gets a freshly listed camera from CameraPageFixture and waits for its abilities. It may add
 * capability flags, which reloads the device list. It then opens the page and usually waits for
 * the live view to play and taps through the guide before using a tool. Results are read either
 * from the server's camera state (PTZ command, quality level), from the player controller, or from
 * pixels drawn in native graphics mode. The static server outlives each test instance, while the
 * page controller field belongs to one test and is torn down after it.
 */
package hik.pm.business.augustus.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static hik.pm.business.augustus.video.CameraPageFixture.SERIAL;
import static standin.cloud.StandInClouds.idleUntil;
import static hik.pm.business.augustus.video.CameraPageFixture.tab;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.videogo.openapi.EZConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.cloudlink.device.SendPlayCameraListTask;
import com.hikvision.cloudlink.fluttet.nativeinit.FlutterNativeInit;
import com.idlefish.flutterboost.containers.FlutterFragment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowView;

import hik.pm.business.augustus.video.api.IAugustusVideoApi;
import hik.pm.business.augustus.video.main.CardNumberSelectActivity;
import hik.pm.business.augustus.video.main.PlayBackControlFragment;
import hik.pm.business.augustus.video.main.PtzFragment;
import hik.pm.business.augustus.video.main.ipc.AlarmMessageFragment;
import hik.pm.business.augustus.video.main.list.PlayState;
import hik.pm.business.augustus.video.main.list.VideoListActivity;
import hik.pm.business.augustus.video.main.list.VideoListAdapter;
import hik.pm.business.augustus.video.main.ipc.IPCDetailActivity;
import hik.pm.business.augustus.video.main.nvr.NVRDetailActivity;
import hik.pm.business.frontback.api.IFrontBackApi;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.LinkStorage;
import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice;
import hik.pm.tool.permission.Permission;
import hik.pm.tool.utils.SharedPreferenceUtil;
import hik.pm.widget.Finger;
import hik.pm.widget.augustus.toolbar.AugustusToolBarViewItemData;
import hik.pm.widget.augustus.toolbar.TOOLBAR_ITEM;
import hik.pm.widget.augustus.window.ShownSurfaceView;
import hik.pm.widget.augustus.window.display.inter.ILivePlayController;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

/** The live tools of a camera's page (PTZ, capture, record, talk, sound, full screen), its alarm tab, SIM picker and
 * camera list, the page opened as the app opens it (an NVR channel's from the NVR page). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
        shadows = ShownSurfaceView.class)
public class IPCLiveToolsTest {
    /** One server for the class: the clouds' clients keep the first base URL for the whole run. */
    private static CloudStandInServer server;
    /**
     * The server's live record of the camera, replaced in every setUp. Tests change its
     * capabilities, ICCIDs and encryption before opening a page, and read its lenses' ptz and
     * videoLevel, which the server updates as commands arrive.
     */
    private CloudState.Device camera;
    /**
     * JUnit makes a new instance for each test, so this is null unless the test opened a detail
     * page through openPage or assigned it directly; closePage then ends only that page.
     */
    private ActivityController<IPCDetailActivity> page;

    @Before
    public void setUp() throws Exception {
        // Created on the first test only; the static field carries it into every later test, and
        // stopServer ends it once after the last.
        if (server == null) {
            server = new CloudStandInServer().startServer();
        }
        // The returned device is the server's own object, so changes the tests make to it show in
        // the server's later answers.
        camera = CameraPageFixture.listCamera(server); // each test starts with the camera as it comes
        // Done before every test body, so a page opened without withCapabilities still finds its
        // quality levels.
        abilitiesLoaded();
    }

    @After
    public void closePage() {
        if (page != null) {
            // Lifecycle steps in Android's order; destroying the page stops anything still using
            // the server before the next test starts.
            page.pause().stop().destroy(); // a talk or stream still open ends with the page
        }
    }

    @AfterClass
    public static void stopServer() {
        // Runs once, after every test in the class.
        server.stop();
    }

    /**
     * Robolectric's legacy graphics decode no picture file through a URI (the page shows a saved
     * capture's thumbnail so): the file is read as a bitmap instead.
     */
    @Implements(ImageView.class)
    public static class FileImageView extends ShadowView {
        /**
         * The ImageView this shadow stands behind; the bitmap is set on it directly.
         */
        @RealObject
        private ImageView view;

        @Implementation
        protected void setImageURI(Uri uri) {
            // A null URI clears the picture, and so does a file BitmapFactory cannot decode, since
            // decodeFile then returns null.
            view.setImageBitmap(uri == null ? null : BitmapFactory.decodeFile(uri.getPath()));
        }
    }

    private IPCDetailActivity openPage() {
        // Kept in the field so closePage can tear the page down even when the test fails part way.
        page = CameraPageFixture.openPage();
        return page.get();
    }

    /** The camera's capability flags in the link cloud, as the device list reads them on loading. */
    private void withCapabilities(String... flags) throws InterruptedException {
        // Flags only accumulate: put adds or overwrites, and nothing here removes one, so calling
        // this twice in a test keeps the first call's flags.
        for (String flag : flags) {
            camera.capabilities.put(flag, "1");
        }
        // The reload is what makes the device list read the new flags; changing the map alone is
        // not enough for a page opened afterwards.
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
        abilitiesLoaded();
    }

    /**
     * Waits for the camera's abilities (its quality levels among them), which the device list asks of the link
     * cloud on a thread of its own: a page opened before they come reads no levels.
     */
    private static void abilitiesLoaded() throws InterruptedException {
        // The condition is asked of the repository each time, not of a device object held from
        // before, so a reload that replaces the device is still seen.
        idleUntil(() -> HikCloudDeviceRepository.INSTANCE.getDevice(SERIAL).getDeviceAbility() != null);
        // The check is repeated so that a wait that ends without abilities fails here with a clear
        // message.
        assertTrue("no abilities of the camera", HikCloudDeviceRepository.INSTANCE.getDevice(SERIAL).getDeviceAbility() != null);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and event times of zero and no meta state. The coordinates are in the frame of the
        // view the event is sent to: local to a button, or window coordinates when it is the decor
        // view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static List<File> files(File dir) {
        List<File> found = new ArrayList<>();
        // listFiles returns null for a path that is not a readable directory, such as storage that
        // has not been created yet. That case is read as empty, so a missing folder yields an
        // empty list instead of an exception.
        File[] children = dir.listFiles();
        for (File child : children == null ? new File[0] : children) {
            // Depth first: only plain files are collected, at any depth, and directories
            // themselves never appear in the result.
            if (child.isDirectory()) {
                found.addAll(files(child));
            } else {
                found.add(child);
            }
        }
        return found;
    }

    private ILivePlayController playingLive(IPCDetailActivity page) throws InterruptedException {
        // The controller of the window shown at this moment; tests that later rotate the page
        // fetch it again instead of reusing this one.
        ILivePlayController live = page.getLiveViewHandler().getCurrentWindow().getLivePlayController();
        // isPlaying2 is waited on and then asserted, so a stream that never starts fails here,
        // before any tool is touched.
        idleUntil(live::isPlaying2);
        assertTrue(live.isPlaying2());
        return live;
    }

    /** The shown tool-bar button of this item, or null. */
    private static View button(View view, TOOLBAR_ITEM item) throws Exception {
        // Children are searched in drawing order, so the first shown match wins when two buttons
        // carry the same item.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), item);
                if (found != null) {
                    return found;
                }
            }
        } else if (view.getClass().getSimpleName().equals("ToolBarItemButton") && view.isShown()) {
            Method data = view.getClass().getMethod("getItemData");
            // setAccessible lets invoke reach the public method even when the button's class
            // itself is not public.
            data.setAccessible(true);
            // A shown button of another item gives null, and the search goes on among its
            // siblings.
            return ((AugustusToolBarViewItemData) data.invoke(view)).getItem() == item ? view : null;
        }
        return null;
    }

    /** Whether the shown tool-bar button of this item is selected. */
    private static boolean selected(View view, TOOLBAR_ITEM item) throws Exception {
        View button = button(view, item);
        // A missing or hidden button reads as not selected, never as an error.
        return button != null && button.isSelected();
    }

    /** Taps through the page's guide, shown over it first. */
    private static void readGuide(View decor) {
        for (String step : new String[] {"下一步", "下一步", "我知道了"}) {
            // Each label is looked up again just before its tap, because every tap moves the guide
            // on, so the same label found twice is a different button each time.
            Finger.tap(decor, Finger.shownText(decor, step));
        }
    }

    /** The shown words that are drawn on button (a tap on them is a tap on it). */
    private static View wordOn(View window, String words, View button) {
        // The words must be shown at all before their position is compared.
        View word = Finger.shownText(window, words);
        assertTrue("\"" + words + "\" is not shown", word != null);
        Rect on = new Rect();
        Rect under = new Rect();
        // getGlobalVisibleRect returns false for a view with nothing visible, and both rectangles
        // are in window coordinates, so they can be compared directly.
        assertTrue(word.getGlobalVisibleRect(on) && button.getGlobalVisibleRect(under));
        // Only the centre of the words has to fall inside the button. For example, words at
        // (100,200)-(140,220) have centre (120,210), which lies inside a button at
        // (80,180)-(160,240), so a tap on the words lands on the button.
        assertTrue(words + " " + on + " is not on " + button + " " + under, under.contains(on.centerX(), on.centerY()));
        return word;
    }

    @Test
    public void ptzTabTurnsAndZoomsTheCamera() throws Exception {
        // Without this flag the camera has no PTZ tab to find.
        withCapabilities("support_ptz");
        IPCDetailActivity page = openPage();
        playingLive(page);
        // ptz holds the ordinal of the last command the lens received, and -1 once it has been
        // told to stop.
        CloudState.Camera lens = camera.cameras.get(0);
        View ptz = tab(page, PtzFragment.class).getView();

        View zoomIn = ptz.findViewById(R.id.ivZoomIn);
        // (1, 1) is in the button's own frame: just inside its top-left corner.
        touch(zoomIn, MotionEvent.ACTION_DOWN, 1, 1);
        idleUntil(() -> lens.ptz == EZConstants.EZPTZCommand.EZPTZCommandZoomIn.ordinal());
        assertEquals(EZConstants.EZPTZCommand.EZPTZCommandZoomIn.ordinal(), lens.ptz);
        touch(zoomIn, MotionEvent.ACTION_UP, 1, 1);
        // Lifting the finger has to send a stop, not just end the zoom locally.
        idleUntil(() -> lens.ptz == -1);
        assertEquals(-1, lens.ptz);

        // the pad: pressed right of its centre it turns the camera right, released it stops
        View pad = ptz.findViewById(R.id.ptzView);
        // The rightmost column on the middle row of the pad. For a pad 200 by 200 that is (199,
        // 100), far right of the centre, which is read as right.
        touch(pad, MotionEvent.ACTION_DOWN, pad.getWidth() - 1, pad.getHeight() / 2f);
        idleUntil(() -> lens.ptz == EZConstants.EZPTZCommand.EZPTZCommandRight.ordinal());
        assertEquals(EZConstants.EZPTZCommand.EZPTZCommandRight.ordinal(), lens.ptz);
        touch(pad, MotionEvent.ACTION_UP, pad.getWidth() - 1, pad.getHeight() / 2f);
        idleUntil(() -> lens.ptz == -1);
        assertEquals(-1, lens.ptz);
    }

    @Test
    public void ptzTabTappedAfterTheSoundOpensMarkedAndItsPadTurnsTheCamera() throws Exception {
        withCapabilities("support_ptz");
        IPCDetailActivity page = openPage();
        playingLive(page);
        CloudState.Camera lens = camera.cameras.get(0);
        View decor = page.getWindow().getDecorView();
        // The guide covers the page first; it must be gone before the sound button can take a tap.
        readGuide(decor);
        // The order matters here: the sound is opened before the PTZ tab is chosen.
        Finger.tap(decor, page.findViewById(R.id.ivSound));

        TextView ptzTab = (TextView) Finger.shownText(decor, "云台");
        Finger.tap(decor, ptzTab); // threw: the landscape bar is made on the first turn only
        assertEquals(0xFF2B7FFF, ptzTab.getCurrentTextColor()); // marked, as a selected tab is
        playingLive(page); // the tab starts the live view again
        // The pad is fetched only after the tab is tapped, from the tab's fragment as it now
        // stands.
        View pad = tab(page, PtzFragment.class).getView().findViewById(R.id.ptzView);
        touch(pad, MotionEvent.ACTION_DOWN, pad.getWidth() - 1, pad.getHeight() / 2f);
        idleUntil(() -> lens.ptz == EZConstants.EZPTZCommand.EZPTZCommandRight.ordinal());
        assertEquals(EZConstants.EZPTZCommand.EZPTZCommandRight.ordinal(), lens.ptz);
        touch(pad, MotionEvent.ACTION_UP, pad.getWidth() - 1, pad.getHeight() / 2f);
        idleUntil(() -> lens.ptz == -1);
        assertEquals(-1, lens.ptz);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn (the rows above the tab's page)
    public void ptzTabShowsItsWholePadAndZoomButtonsWhichTurnAndZoomTheCameraUnderAFinger() throws Exception {
        // Native graphics mode lets the drawn bitmap be read pixel by pixel, which the legacy mode
        // does not render.
        withCapabilities("support_ptz");
        IPCDetailActivity page = openPage();
        CloudState.Camera lens = camera.cameras.get(0);
        View decor = page.getWindow().getDecorView();
        readGuide(decor);
        Finger.tap(decor, Finger.shownText(decor, "云台"));
        playingLive(page);
        // the tab's page slides in over the frames drawn meanwhile
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The whole window is drawn once into a bitmap; all colour checks below read this one
        // picture.
        Bitmap drawn = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(drawn));
        View ptz = tab(page, PtzFragment.class).getView();
        // Kept as a window rectangle so presses can be aimed by window coordinates.
        Rect pad = wholly(decor, ptz.findViewById(R.id.ptzView)); // was: its top 20 dp not drawn (240 dp in 200)
        // no finger on the pad yet: no direction bar behind it (was: a blue square)
        assertFalse(ptz.findViewById(R.id.color_bar).isShown());
        // the zoom buttons tell themselves apart: a white "+" and a white "-" (was: two plain grey ovals)
        Rect zoomIn = wholly(decor, ptz.findViewById(R.id.ivZoomIn));
        Rect zoomOut = wholly(decor, ptz.findViewById(R.id.ivZoomOut)); // was: its lower half not drawn
        // 4 dp in pixels: 4 at density 1, 8 at density 2.
        int above = (int) (4 * decor.getResources().getDisplayMetrics().density);
        assertEquals(Color.WHITE, drawn.getPixel(zoomIn.centerX(), zoomIn.centerY()));
        // A point just above the centre is white in a "+" because of its vertical stroke. In a "-"
        // it is not white, since that has only the horizontal stroke, which is what the next check
        // relies on.
        assertEquals(Color.WHITE, drawn.getPixel(zoomIn.centerX(), zoomIn.centerY() - above));
        assertEquals(Color.WHITE, drawn.getPixel(zoomOut.centerX(), zoomOut.centerY()));
        assertNotEquals(Color.WHITE, drawn.getPixel(zoomOut.centerX(), zoomOut.centerY() - above));
        // its top edge, straight above the middle (was: read as down)
        press(decor, pad.exactCenterX(), pad.top + 1, lens, EZConstants.EZPTZCommand.EZPTZCommandUp);
        press(decor, zoomIn.exactCenterX(), zoomIn.exactCenterY(), lens, EZConstants.EZPTZCommand.EZPTZCommandZoomIn);
        // bottom - 1 is the last row inside the zoom-out button, so the whole button, not only its
        // upper part, must take a touch.
        press(decor, zoomOut.exactCenterX(), zoomOut.bottom - 1, lens, EZConstants.EZPTZCommand.EZPTZCommandZoomOut);
    }

    /** Where view is drawn: all of it, inside the window. */
    private static Rect wholly(View window, View view) {
        Rect drawn = new Rect();
        // Fails when the view is hidden or nothing of it is visible.
        assertTrue(view + " is not shown", view.isShown() && view.getGlobalVisibleRect(drawn));
        // A clipped view has a visible rectangle smaller than its own size. For example, a 240 dp
        // view inside 200 dp would show 200 dp and fail the height check. The rectangle must also
        // lie within the window's bounds.
        assertTrue(view + " at " + drawn + " is not wholly in the window", drawn.width() == view.getWidth()
                && drawn.height() == view.getHeight() && new Rect(0, 0, window.getWidth(), window.getHeight()).contains(drawn));
        return drawn;
    }

    /** A finger held at (x, y) of the window runs command on the camera; lifted, the camera stops. */
    private static void press(View window, float x, float y, CloudState.Camera lens, EZConstants.EZPTZCommand command)
            throws InterruptedException {
        // Sent to the window, not to a chosen view, so the touch goes to whatever is drawn at that
        // point, just as a finger's would.
        touch(window, MotionEvent.ACTION_DOWN, x, y);
        // Each press is released before the next, so ptz returns to -1 between commands and each
        // new value is known to come from the latest press.
        idleUntil(() -> lens.ptz == command.ordinal());
        assertEquals(command.ordinal(), lens.ptz);
        touch(window, MotionEvent.ACTION_UP, x, y);
        idleUntil(() -> lens.ptz == -1);
        assertEquals(-1, lens.ptz);
    }

    @Test
    @Config(shadows = FileImageView.class)
    public void captureSavesAPictureAndRecordingSavesAVideo() throws Exception {
        // Granted before the page opens, so capture and record need no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
        IPCDetailActivity page = openPage();
        ILivePlayController live = playingLive(page);
        // Set before the first tap; the storage directory is read once, and every later search
        // starts from it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File storage = Environment.getExternalStorageDirectory();
        View decor = page.getWindow().getDecorView();
        readGuide(decor);

        Finger.tap(decor, wordOn(decor, "截图", button(decor, TOOLBAR_ITEM.CAPTURE_PIC))); // was: a plain blue square
        // Any non-empty file anywhere below storage with "Pictures" in its path counts as the
        // capture.
        idleUntil(() -> files(storage).stream().anyMatch(f -> f.getPath().contains("Pictures") && f.length() > 0));
        assertTrue(files(storage).stream().anyMatch(f -> f.getPath().contains("Pictures") && f.length() > 0));

        View record = wordOn(decor, "录像", button(decor, TOOLBAR_ITEM.RECORD));
        Finger.tap(decor, record);
        idleUntil(live::isRecording);
        assertTrue(live.isRecording());
        // The same button ends the recording it started.
        Finger.tap(decor, record);
        idleUntil(() -> !live.isRecording());
        assertFalse(live.isRecording());
        // Only the presence of a file under "Records" is checked, not its size.
        assertTrue(files(storage).stream().anyMatch(f -> f.getPath().contains("Records")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the buttons' squares as drawn
    public void talkStartsAVoiceTalkWithTheCamera() throws Exception {
        // Voice talk needs the microphone permission; granting it up front keeps any prompt off
        // the page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        withCapabilities("support_talk");
        IPCDetailActivity page = openPage();
        playingLive(page);
        View decor = page.getWindow().getDecorView();
        readGuide(decor);

        // the fish eye, which this camera lacks, reads its word over a dim square, the talk over a bright one
        // (was: a disabled button drawn as an enabled one)
        View fishEye = button(decor, TOOLBAR_ITEM.FISH_EYE);
        View talk = button(decor, TOOLBAR_ITEM.VOICE_TALK);
        // The fish eye button is still shown and carries its words; it is just not enabled.
        wordOn(decor, "鱼眼", fishEye);
        assertFalse(fishEye.isEnabled());
        Bitmap drawn = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(drawn));
        Rect fish = wholly(decor, fishEye);
        Rect talking = wholly(decor, talk);
        // Thresholds with a gap between them: a dim square must be below 0.15 and a bright one
        // above 0.3, so a mid-grey drawn for both buttons fails one check or the other.
        assertTrue(Color.luminance(drawn.getPixel(fish.centerX(), fish.centerY())) < 0.15f);
        assertTrue(Color.luminance(drawn.getPixel(talking.centerX(), talking.centerY())) > 0.3f);

        Finger.tap(decor, wordOn(decor, "对讲", talk));
        // selected throws checked reflection exceptions, which the condition lambda cannot throw,
        // so they are wrapped in an AssertionError and fail the test.
        idleUntil(() -> {
            try {
                return selected(decor, TOOLBAR_ITEM.VOICE_TALK);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(selected(decor, TOOLBAR_ITEM.VOICE_TALK));
    }

    @Test
    public void soundButtonTurnsTheLiveViewsSoundOnAndOff() throws Exception {
        IPCDetailActivity page = openPage();
        ILivePlayController live = playingLive(page);
        boolean soundWasOpen = live.isSoundOpen(); // the player keeps the last choice

        View decor = page.getWindow().getDecorView();
        readGuide(decor);
        Finger.tap(decor, wordOn(decor, "声音", page.findViewById(R.id.ivSound))); // was: a plain white square
        // The wait looks for a change, not a fixed value, so the test holds whichever state the
        // player started in.
        idleUntil(() -> live.isSoundOpen() != soundWasOpen);
        assertEquals(!soundWasOpen, live.isSoundOpen());
    }

    @Test
    public void aQualityChosenOnThePanelReachesTheCameraAndLeavesThePlaybackTabsMessage() throws Exception {
        IPCDetailActivity page = openPage();
        ILivePlayController live = playingLive(page);
        CloudState.Camera lens = camera.cameras.get(0);
        lens.videoLevel = 0; // fluent, as the page has it (the device list gives the camera no level)
        View level = page.findViewById(R.id.liveview_video_level_tv);
        // level shows only after the page hears that the stream plays.
        idleUntil(level::isShown); // the stream's levels reach the panel once the page hears it plays
        assertTrue(level.isShown());
        TextView message = tab(page, PlayBackControlFragment.class).getView().findViewById(R.id.tvErrorMessage);
        idleUntil(() -> "没有搜到这一天的录像".contentEquals(message.getText())); // today has no recordings

        level.performClick();
        ViewGroup levels = page.findViewById(R.id.llLevelGroup);
        // The tag is the Integer 2 after autoboxing, and findViewWithTag matches by equals, so the
        // level buttons must carry Integer tags.
        levels.findViewWithTag(2).performClick();
        // Both conditions at once: the server got the new level, and the stream played again after
        // switching to it.
        idleUntil(() -> lens.videoLevel == 2 && live.isPlaying2());
        assertEquals(2, lens.videoLevel);
        assertTrue(live.isPlaying2());
        assertEquals("没有搜到这一天的录像", message.getText().toString()); // not the quality's name
    }

    @Test
    public void fullScreenButtonTurnsThePageToLandscapeWithItsControlsAndBackToThePortraitBar() throws Exception {
        IPCDetailActivity page = openPage();
        playingLive(page);
        View decor = page.getWindow().getDecorView();
        readGuide(decor);
        Finger.tap(decor, wordOn(decor, "全屏", page.findViewById(R.id.portrait_full_iv))); // was: a plain grey circle
        // Only the requested orientation changes here; the configuration stays portrait until the
        // qualifiers below are set.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());

        RuntimeEnvironment.setQualifiers("+land");
        // Robolectric's configurationChange recreates an activity that does not declare it handles
        // the change. The same instance afterwards shows this page handles the rotation itself.
        this.page.configurationChange();
        assertTrue(this.page.get() == page && page.isFullScreen());
        // the landscape overlay's tool bar and live bar, in place of the portrait ones
        assertTrue(page.findViewById(R.id.landscapeToolbar).isShown());
        assertTrue(page.findViewById(R.id.landscape_bottom_live_view).isShown());
        assertFalse(page.findViewById(R.id.portrait_full_iv).isShown());
        // the stream goes on through the rotation
        ILivePlayController live = page.getLiveViewHandler().getCurrentWindow().getLivePlayController();
        idleUntil(live::isPlaying2);
        assertTrue(live.isPlaying2());
        wordOn(decor, "声音", page.findViewById(R.id.ivLandscapeSound)); // its sound reads its word
        // back turns the page to portrait before leaving it
        page.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        // Back from full screen only turns the page; the activity must keep running.
        assertFalse(page.isFinishing());
        // turned back, the portrait bar is there again: a quality chosen on it reaches the camera
        RuntimeEnvironment.setQualifiers("+port");
        this.page.configurationChange();
        View level = page.findViewById(R.id.liveview_video_level_tv);
        idleUntil(level::isShown);
        assertTrue(level.isShown());
        level.performClick();
        ((ViewGroup) page.findViewById(R.id.llLevelGroup)).findViewWithTag(1).performClick();
        idleUntil(() -> camera.cameras.get(0).videoLevel == 1);
        assertEquals(1, camera.cameras.get(0).videoLevel);
    }

    @Test
    public void anNvrChannelsPageIsTitledWithTheChannelsName() throws Exception {
        // A second device on the server, made into an NVR with two channels below.
        CloudState.Device nvr = server.getState().device("N0041");
        nvr.accountId = camera.accountId;
        // The channel numbers and names match the cameraList in the JSON below, so the page and
        // the server agree.
        nvr.camera(1, "Gate").camera(2, "Garage");
        // as the Flutter home page hands the list over, then the start-up passes it on
        LinkStorage.INSTANCE.saveDevices(new Gson().fromJson("[{\"deviceSerial\":\"N0041\",\"deviceName\":\"Yard NVR\","
                + "\"detailPage\":\"NVR\",\"status\":1,\"cameraList\":[{\"deviceSerial\":\"N0041\",\"cameraNo\":1,"
                + "\"cameraName\":\"Gate\"},{\"deviceSerial\":\"N0041\",\"cameraNo\":2,\"cameraName\":\"Garage\"}]}]",
                new TypeToken<List<LinkDevice>>() {}.getType()));
        // The order follows the app: storage first, then the repository reads it, the camera list
        // is built, and the front-back module is told of the new devices.
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
        new SendPlayCameraListTask().loadCameras();
        Gaia.getApi(IFrontBackApi.class).onDevicesUpdated();
        // A bare activity plays the app's home; only the intent it starts is used.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(IFrontBackApi.class).startFrontBackPage(home, "N0041");
        NVRDetailActivity nvrPage = Robolectric.buildActivity(NVRDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView channels = nvrPage.findViewById(R.id.video_list_recycler_view);
        // One row for each of the two channels.
        idleUntil(() -> channels.getChildCount() == 2);

        channels.getChildAt(0).findViewById(R.id.play_window).performClick(); // the channel Gate
        // Stored in the field so closePage ends this page too.
        page = Robolectric.buildActivity(IPCDetailActivity.class, shadowOf(nvrPage).getNextStartedActivity()).setup();
        assertEquals("Gate", ((TextView) page.get().findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void alarmTabShowsTheAlarmMessagesOfTheDay() throws Exception {
        FlutterNativeInit.INSTANCE.initProject(); // as the launch screen sets it up
        IPCDetailActivity page = openPage();
        AlarmMessageFragment alarms = tab(page, AlarmMessageFragment.class);
        // Runs the pending main-looper work so the tab's child fragment transaction is committed
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment messages = alarms.getChildFragmentManager().findFragmentById(R.id.flAlarmMessageContainer);
        assertTrue(messages instanceof FlutterFragment);
        assertEquals("alarm_message_main_page", ((FlutterFragment) messages).getContainerUrl());
        Map<String, Object> params = ((FlutterFragment) messages).getContainerUrlParams();
        // Built the same way the page builds it, from the default locale and time zone.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        assertEquals(SERIAL, params.get("deviceSerial"));
        // The range covers the whole current day, from its first second to its last.
        assertEquals(today + " 00:00:00", params.get("beginTime"));
        assertEquals(today + " 23:59:59", params.get("endTime"));
    }

    @Test
    public void flowCardOfACameraWithSeveralSimCardsOpensTheSimPicker() throws Exception {
        // Two ICCIDs, so the flow card has to offer a choice between them.
        camera.iccids.addAll(Arrays.asList("89860000000000000011", "89860000000000000022"));
        // The flag this test enables before it checks that the info layout, with its flow card, is
        // visible.
        withCapabilities("support_battery_manage");
        Gaia.getApi(IFrontBackApi.class).onDevicesUpdated(); // as the device list reaches the camera module
        IPCDetailActivity page = openPage();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutIpcInfo).getVisibility());

        page.findViewById(R.id.tvFlowManage).performClick();
        // The picker may be started after a round trip, so the test waits for the intent instead
        // of reading it at once.
        idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CardNumberSelectActivity.class.getName(), next.getComponent().getClassName());
        // List equality: the picker gets the same ICCIDs in the same order.
        assertEquals(camera.iccids, next.getStringArrayListExtra("flowManageArray"));
        CardNumberSelectActivity picker = Robolectric.buildActivity(CardNumberSelectActivity.class, next).setup().get();
        // One row for each ICCID passed in.
        assertEquals(2, ((RecyclerView) picker.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void cameraListPlaysAllAfterTheMobileDataTip() throws Exception {
        // An active, connected mobile network, so playing all first brings up the data tip.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
                        true, NetworkInfo.State.CONNECTED));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        IAugustusVideoApi api = Gaia.getApi(IAugustusVideoApi.class);
        api.setShowCameras(Collections.singletonList(SERIAL));
        api.startVideosPage(home);
        Intent next = shadowOf(home).getNextStartedActivity();
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, next).setup().get();
        TextView playAll = list.findViewById(R.id.play_all_btn);

        playAll.performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.mobile_net_tip_layout).getVisibility());
        // While the tip is up, nothing plays yet and the button still offers play all.
        assertEquals(list.getString(R.string.business_av_play_all), playAll.getText().toString());
        // Confirming on the tip is what starts playback, and the button then offers to stop.
        list.findViewById(R.id.play_button).performClick();
        assertEquals(View.GONE, list.findViewById(R.id.mobile_net_tip_layout).getVisibility());
        assertEquals(list.getString(R.string.business_av_stop_play_all), playAll.getText().toString());
        // The list page has set RESULT_OK by this point.
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }

    @Test
    public void cameraListPlaysAllAgainWhenItComesBackToTheFront() throws Exception {
        Gaia.getApi(IFrontBackApi.class).onDevicesUpdated(); // as the device list reaches the camera module
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        IAugustusVideoApi api = Gaia.getApi(IAugustusVideoApi.class);
        api.setShowCameras(Collections.singletonList(SERIAL));
        api.startVideosPage(home);
        ActivityController<VideoListActivity> list = Robolectric.buildActivity(VideoListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        RecyclerView grid = list.get().findViewById(R.id.video_list_recycler_view);
        VideoListAdapter windows = (VideoListAdapter) grid.getAdapter();
        // The grid binds its windows on a later frame, so its rows are waited for before the first
        // tap.
        CameraPageFixture.awaitFrames(() -> grid.getChildCount() > 0);
        list.get().findViewById(R.id.play_all_btn).performClick();
        CameraPageFixture.awaitFrames(() -> windows.getController(0).getPlayState() == PlayState.PLAYING);

        list.pause(); // a dialog-like page comes over it: its windows stop
        // Pausing alone must stop the window.
        CameraPageFixture.awaitFrames(() -> windows.getController(0).getPlayState() != PlayState.PLAYING);
        list.resume();
        // Resuming must start it again without another tap on play all.
        CameraPageFixture.awaitFrames(() -> windows.getController(0).getPlayState() == PlayState.PLAYING);
        assertEquals(PlayState.PLAYING, windows.getController(0).getPlayState());
    }

    @Test
    public void cameraListTakesATapOnAWindowJustAsPlayAllStops() throws Exception {
        Gaia.getApi(IFrontBackApi.class).onDevicesUpdated(); // as the device list reaches the camera module
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        IAugustusVideoApi api = Gaia.getApi(IAugustusVideoApi.class);
        api.setShowCameras(Collections.singletonList(SERIAL));
        api.startVideosPage(home);
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView grid = list.findViewById(R.id.video_list_recycler_view);
        VideoListAdapter windows = (VideoListAdapter) grid.getAdapter();
        CameraPageFixture.awaitFrames(() -> grid.getChildCount() > 0);
        list.findViewById(R.id.play_all_btn).performClick();
        CameraPageFixture.awaitFrames(() -> windows.getController(0).getPlayState() == PlayState.PLAYING);

        list.findViewById(R.id.play_all_btn).performClick(); // stop all: the windows are bound again on the next frame
        grid.getChildAt(0).findViewById(R.id.play_window).performClick(); // a tap before that frame
        // The tap is taken without finishing the page.
        assertFalse(list.isFinishing());
    }

    @Test
    public void cameraListAsksAnEncryptedCamerasVerifyCodeAndPlaysWithIt() throws Exception {
        // An encrypted camera will not play until its verify code is given.
        camera.isEncrypt = 1;
        Gaia.getApi(IFrontBackApi.class).onDevicesUpdated(); // as the device list reaches the camera module
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        IAugustusVideoApi api = Gaia.getApi(IAugustusVideoApi.class);
        api.setShowCameras(Collections.singletonList(SERIAL));
        api.startVideosPage(home);
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView grid = list.findViewById(R.id.video_list_recycler_view);
        VideoListAdapter windows = (VideoListAdapter) grid.getAdapter();
        CameraPageFixture.awaitFrames(() -> grid.getChildCount() > 0);

        list.findViewById(R.id.play_all_btn).performClick();
        // SECURITY is the window's state while it waits for the code.
        CameraPageFixture.awaitFrames(() -> windows.getController(0).getPlayState() == PlayState.SECURITY);
        View askCode = list.findViewById(R.id.security_tv);
        assertTrue(askCode.isShown());
        askCode.performClick();
        // The most recently shown dialog: the one the tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password_edit)).setText(camera.validateCode);
        dialog.findViewById(R.id.confirm).performClick();
        CameraPageFixture.awaitFrames(() -> windows.getController(0).getPlayState() == PlayState.PLAYING);
        assertEquals(PlayState.PLAYING, windows.getController(0).getPlayState());
        // The code is kept in shared preferences under the camera's serial, with an empty string
        // as the default when nothing was stored.
        assertEquals(camera.validateCode, SharedPreferenceUtil.get(SERIAL, ""));
    }
}
