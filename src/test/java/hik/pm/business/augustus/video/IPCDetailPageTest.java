/*
 * Drives the camera detail page end to end under Robolectric against a local cloud server started
 * for each test. Each test first has CameraPageFixture put one camera on a signed-in account. It
 * then opens the page through the video API, a Flutter route or the virtual-project entry, acts on
 * it and waits on the main looper with idleUntil until the expected state shows. The camera's
 * records on the server decide what the playback searches find. They are added before the page
 * opens, or, in one test, between the time bar's search and playback's own.
 */
package hik.pm.business.augustus.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static hik.pm.business.augustus.video.CameraPageFixture.SERIAL;
import static standin.cloud.StandInClouds.idleUntil;
import static hik.pm.business.augustus.video.CameraPageFixture.shows;
import static hik.pm.business.augustus.video.CameraPageFixture.tab;
import static hik.pm.business.augustus.video.CameraPageFixture.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.hikvision.cloudlink.fluttet.PageRouter;

import hik.pm.business.augustus.video.api.IAugustusVideoApi;
import hik.pm.business.augustus.video.main.PlayBackControlFragment;
import hik.pm.business.augustus.video.main.ipc.IPCDetailActivity;
import hik.pm.business.frontback.api.IFrontBackApi;
import hik.pm.business.frontback.device.ui.IPCSettingActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.widget.Finger;
import hik.pm.widget.augustus.timebar.AugustusTimeBarView;
import hik.pm.widget.augustus.toolbar.TOOLBAR_ITEM;
import hik.pm.widget.augustus.window.ShownSurfaceView;
import hik.pm.widget.augustus.window.display.control.WindowController;
import hik.pm.widget.augustus.window.display.inter.ILivePlayController;
import hik.pm.widget.augustus.window.display.inter.IPlayBackController;
import hik.pm.widget.augustus.window.display.play.receiver.BaseReceiver;
import hik.pm.widget.calendar.vertical.MonthHolder;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

/** A camera's page as the app opens it: the video API from Gaia opens it for a camera of the device list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
        shadows = ShownSurfaceView.class)
public class IPCDetailPageTest {
    /**
     * A new server for each test, started in setUp and stopped in tearDown.
     */
    private CloudStandInServer server;
    /**
     * The server's own entry for the camera; tests change its encryption, status and records, and
     * the page sees those through the server's answers.
     */
    private CloudState.Device camera;
    /**
     * Kept so a test can drive the lifecycle (pause, stop, configuration change) of the page it
     * opened; openPage and routeToPage each replace it.
     */
    private ActivityController<IPCDetailActivity> page;

    @Before
    public void setUp() throws Exception {
        // listCamera signs in and lists the camera against this server's URL, so the server has to
        // be running before it is called.
        server = new CloudStandInServer().startServer();
        camera = CameraPageFixture.listCamera(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the page through the fixture, keeps its controller in page and returns the activity.
     */
    private IPCDetailActivity openPage() {
        page = CameraPageFixture.openPage();
        return page.get();
    }

    @Test
    public void virtualProjectOpensTheDemoCameraWithoutADevice() throws Exception {
        // A virtual project names no listed device; the page is built from the intent the API
        // started, and the looper is idled so the page's posted work runs.
        Activity project = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(IAugustusVideoApi.class).startVirtualLivePlay(project, "Demo project");
        Intent next = shadowOf(project).getNextStartedActivity();
        IPCDetailActivity page = Robolectric.buildActivity(IPCDetailActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // In the demo, the capture button only shows the virtual-project tip as a toast.
        assertEquals(View.VISIBLE, page.findViewById(R.id.virtual_device_layout).getVisibility());
        tap(page.getWindow().getDecorView(), TOOLBAR_ITEM.CAPTURE_PIC);
        assertEquals(page.getString(R.string.business_av_kVirtualProjectTip), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps the play button of an encrypted camera, which opens the code dialog, then types the
     * code into the latest dialog and confirms it.
     */
    private static void enterVerifyCode(IPCDetailActivity page, String code) {
        page.findViewById(R.id.play_button_play).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password_edit)).setText(code);
        dialog.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void encryptedCameraAsksForItsVerifyCodeRefusesAWrongOneAndPlaysWithTheRightOne() throws Exception {
        // Marked encrypted before the page opens, so the page finds it so on its first read.
        camera.isEncrypt = 1;
        IPCDetailActivity page = openPage();
        View askCode = page.findViewById(R.id.play_button_play);
        idleUntil(askCode::isShown);
        assertTrue(askCode.isShown());

        enterVerifyCode(page, "WRONG1");
        // A wrong code leaves the wrong-code message in the latest dialog instead of starting the
        // stream.
        idleUntil(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设备验证码错误"));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设备验证码错误"));

        // validateCode is the camera's code as the server holds it, so this try succeeds.
        enterVerifyCode(page, camera.validateCode);
        idleUntil(() -> page.getLiveViewHandler().getCurrentWindow().getLivePlayController().isPlaying2());
        assertTrue(page.getLiveViewHandler().getCurrentWindow().getLivePlayController().isPlaying2());

        // the right code is kept: the camera plays when its page opens again
        this.page.pause().stop();
        IPCDetailActivity again = openPage();
        idleUntil(() -> again.getLiveViewHandler().getCurrentWindow().getLivePlayController().isPlaying2());
        assertTrue(again.getLiveViewHandler().getCurrentWindow().getLivePlayController().isPlaying2());
    }

    @Test
    public void liveViewPlaysAndStopsWhenThePageCloses() throws Exception {
        IPCDetailActivity page = openPage();
        // Taken once, so the checks after closing look at the same window's controller.
        ILivePlayController live = page.getLiveViewHandler().getCurrentWindow().getLivePlayController();
        idleUntil(live::isPlaying2);
        assertTrue(live.isPlaying2());

        // Back and then pause and stop, as a closing page goes through them; the stream is checked
        // only after both.
        page.onBackPressed();
        this.page.pause().stop();
        idleUntil(() -> !live.isPlaying2());
        assertFalse(live.isPlaying2());
        // The page hands the serial back in its result intent under device_serial.
        assertEquals(SERIAL, shadowOf(page).getResultIntent().getStringExtra("device_serial"));
    }

    /** Two recordings two days ago, 10:00 to 10:10 and 11:00 to 11:10; answers the day's 10:00. */
    private long recordingsTwoDaysAgo() {
        // Built in the local time zone: two days back at 10:00:00.000. 600_000 ms is 10 minutes
        // and 3_600_000 one hour, so the second recording runs from 11:00 to 11:10.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -2);
        day.set(Calendar.HOUR_OF_DAY, 10);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long ten = day.getTimeInMillis();
        camera.records.add(new long[]{ten, ten + 600_000});
        camera.records.add(new long[]{ten + 3_600_000, ten + 4_200_000});
        return ten;
    }

    /** The day chosen on the playback tab's calendar, then playback started from the tab. */
    private static PlayBackControlFragment playBack(IPCDetailActivity page, long time) throws Exception {
        // The tab's first search, of today, must come back empty before the day is picked; the
        // time bar then holding 2 files shows the chosen day's search has come back, and the
        // play-mode switch starts playback.
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        // onDayClick takes a month from 1 to 12, while Calendar.MONTH counts from 0, hence MONTH +
        // 1 below.
        PlayBackControlFragment tab = tab(page, PlayBackControlFragment.class);
        // the page first searches today, which has none; the day is chosen once that has come back
        TextView message = tab.getView().findViewById(R.id.tvErrorMessage);
        idleUntil(() -> "没有搜到这一天的录像".contentEquals(message.getText()));
        // the calendar pop-up hands the chosen day to the tab
        tab.onDayClick(day.get(Calendar.DATE), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR), false);
        AugustusTimeBarView timeBar = tab.getView().findViewById(R.id.augustusTimeBarView);
        idleUntil(() -> timeBar.getTimeBarController().getFileCount() == 2);
        assertEquals(2, timeBar.getTimeBarController().getFileCount());
        // With recordings found, the tab hides its error view.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.clErrorView).getVisibility());

        // The switch moves the page from live view to playback of the chosen day.
        tab.getView().findViewById(R.id.ivPlayModeSwitch).performClick();
        idleUntil(() -> page.getPlaybackHandler().getCurrentWindow().getPlayBackController().isPlaying2());
        return tab;
    }

    /** The camera page as a Flutter page's route opens it (PageRouter, as FlutterBoost hands the route on). */
    private IPCDetailActivity routeToPage(String name, Map<String, Object> params) {
        // The route passed is the name after nativePage?, with the params as the Flutter side
        // sends them; the intent it starts is built into the page and kept in page.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PageRouter.routeToPage(home, "nativePage?" + name, null, 0, params);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(IPCDetailActivity.class.getName(), next.getComponent().getClassName());
        page = Robolectric.buildActivity(IPCDetailActivity.class, next).setup();
        return page.get();
    }

    @Test
    public void alarmMessageReplayOpensTheCameraPagePlayingBackFromBeforeTheAlarm() throws Exception {
        // The alarm is at ten + 315_000 ms, 10:05:15. Playback is asked for from 15 s before it,
        // 10:05:00, and resumes 5 s before that, so the label reads 10:04:55.
        long ten = recordingsTwoDaysAgo();
        // the alarm message of 10:05:15, as the Flutter message page hands it over
        Map<String, Object> message = new HashMap<>();
        message.put("deviceSerial", SERIAL);
        message.put("deviceName", "Garden");
        message.put("channelNo", 1);
        // Formatted in the default locale and time zone, the same zone recordingsTwoDaysAgo built
        // its times in.
        message.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(ten + 315_000)));
        IPCDetailActivity page = routeToPage("message_replay", message);

        // playback from 15 s before the alarm (resumed 5 s before that, as every restart of the tab is)
        TextView playTime = tab(page, PlayBackControlFragment.class).getView().findViewById(R.id.tvCurrentTimeScale);
        idleUntil(() -> "10:04:55".contentEquals(playTime.getText()));
        assertEquals("10:04:55", playTime.getText().toString());
        assertTrue(page.getPlaybackHandler().getCurrentWindow().getPlayBackController().isPlaying2());
        // Opening for an alarm's playback leaves live view not playing.
        assertFalse(page.getLiveViewHandler().getCurrentWindow().getLivePlayController().isPlaying2());
    }

    @Test
    public void settingsEntryOpensTheCamerasSettingsWhoseDeleteClosesThePage() throws Exception {
        Gaia.getApi(IFrontBackApi.class).onDevicesUpdated(); // as the device list reaches the camera module
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", SERIAL);
        IPCDetailActivity page = routeToPage("open_device_detail", params);

        View settings = page.findViewById(R.id.iv_set);
        assertTrue(settings.isShown());
        settings.performClick();
        // The settings button starts IPCSettingActivity for a result with request code 103,
        // passing the serial under KEY_DEVICE_SERIAL.
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(IPCSettingActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(SERIAL, opened.intent.getStringExtra("KEY_DEVICE_SERIAL"));
        assertEquals(103, opened.requestCode);
        // the settings page answers OK once the camera is deleted there: the camera's page closes too
        shadowOf(page).receiveResult(opened.intent, Activity.RESULT_OK, null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void recordSearchOfAChosenDayFillsTheTimeBarAndPlaysBack() throws Exception {
        // Both the day's search and the playback start happen inside playBack; this test checks
        // that playback is still running once it returns.
        long ten = recordingsTwoDaysAgo();
        IPCDetailActivity page = openPage();
        playBack(page, ten);
        assertTrue(page.getPlaybackHandler().getCurrentWindow().getPlayBackController().isPlaying2());
    }

    @Test
    public void theTimeBarShowsTheRecordingsThePlaybackStartFound() throws Exception {
        long ten = recordingsTwoDaysAgo();
        IPCDetailActivity page = openPage();
        // The day is picked as in playBack, but the steps stop before the switch so that a third
        // recording can be added in between.
        PlayBackControlFragment tab = tab(page, PlayBackControlFragment.class);
        TextView message = tab.getView().findViewById(R.id.tvErrorMessage);
        idleUntil(() -> "没有搜到这一天的录像".contentEquals(message.getText()));
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(ten);
        tab.onDayClick(day.get(Calendar.DATE), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR), false);
        AugustusTimeBarView timeBar = tab.getView().findViewById(R.id.augustusTimeBarView);
        idleUntil(() -> timeBar.getTimeBarController().getFileCount() == 2);
        // a third recording of the day reaches the device's list after the bar's search
        camera.records.add(new long[]{ten + 7_200_000, ten + 7_800_000});

        tab.getView().findViewById(R.id.ivPlayModeSwitch).performClick();
        // Both conditions are waited on together: playback running alone is not enough, because
        // the bar only shows 3 files once it has taken the list found by the playback start.
        idleUntil(() -> page.getPlaybackHandler().getCurrentWindow().getPlayBackController().isPlaying2()
                && timeBar.getTimeBarController().getFileCount() == 3);
        assertEquals(3, timeBar.getTimeBarController().getFileCount());
    }

    /** Taps the day on the calendar the tab's date opened, scrolling up to its month as the user does if it is not shown. */
    private static void tapOnCalendar(Calendar day) {
        // The latest dialog is the calendar that the tab's date opened; the looper is idled so its
        // list has laid out its month rows before they are read.
        Dialog calendar = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle(); // laid out
        RecyclerView months = calendar.findViewById(R.id.calendar_rv);
        // The day is looked for among the months shown, then again after one scroll up; if neither
        // pass finds a shown cell, the test fails.
        for (int scroll = 0; scroll < 2; scroll++) {
            for (int i = 0; i < months.getChildCount(); i++) {
                MonthHolder month = (MonthHolder) months.getChildViewHolder(months.getChildAt(i));
                // A row matches on year and on a month from 1 to 12; its day cell is found by a
                // tag that holds the day of the month.
                View cell = month.year == day.get(Calendar.YEAR) && month.month == day.get(Calendar.MONTH) + 1
                        ? months.getChildAt(i).findViewWithTag(day.get(Calendar.DATE)) : null;
                if (cell != null && cell.isShown()) {
                    cell.performClick();
                    return;
                }
            }
            // A negative dy scrolls up by one list height, and the idle lets the list lay out the
            // rows that come into view.
            months.scrollBy(0, -months.getHeight());
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("the calendar shows no " + day.getTime());
    }

    @Test
    public void aDayPickedOnTheCalendarInPlaybackPlaysFromItsFirstRecording() throws Exception {
        // Playback first runs on today, which has nothing; the day is then picked from the tab's
        // date and calendar alone, without the switch again, and it must play from the day's first
        // recording at 10:00:00.
        long ten = recordingsTwoDaysAgo();
        IPCDetailActivity page = openPage();
        View tab = tab(page, PlayBackControlFragment.class).getView();
        TextView message = tab.findViewById(R.id.tvErrorMessage);
        idleUntil(() -> "没有搜到这一天的录像".contentEquals(message.getText()));
        tab.findViewById(R.id.ivPlayModeSwitch).performClick(); // playback of today, which has nothing to play

        tab.findViewById(R.id.select_day_tv).performClick();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(ten);
        tapOnCalendar(day);
        TextView playTime = tab.findViewById(R.id.tvCurrentTimeScale);
        IPlayBackController playback = page.getPlaybackHandler().getCurrentWindow().getPlayBackController();
        idleUntil(() -> playback.isPlaying2() && "10:00:00".contentEquals(playTime.getText()));
        assertTrue(playback.isPlaying2());
        assertEquals("10:00:00", playTime.getText().toString());
    }

    @Test
    public void todaysPlaybackFromThePlaySwitchStartsAtItsFirstRecordingWithNoRestartRow() throws Exception {
        // Today's only recording, 07:10:00 to 07:20:00 (600_000 ms), in the local time zone.
        Calendar first = Calendar.getInstance();
        first.set(Calendar.HOUR_OF_DAY, 7);
        first.set(Calendar.MINUTE, 10);
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        camera.records.add(new long[]{first.getTimeInMillis(), first.getTimeInMillis() + 600_000});
        IPCDetailActivity page = openPage();
        View tab = tab(page, PlayBackControlFragment.class).getView();
        AugustusTimeBarView timeBar = tab.findViewById(R.id.augustusTimeBarView);
        idleUntil(() -> timeBar.getTimeBarController().getFileCount() == 1); // today's search has come back

        View root = page.getWindow().getDecorView();
        // Finger.tap goes through the root view rather than performClick, so the three guide steps
        // are tapped through first, as a user would.
        for (int next : new int[]{R.id.tvNext1, R.id.tvNext2, R.id.tvNext3}) {
            Finger.tap(root, page.findViewById(next)); // the page's guide, read through
        }
        Finger.tap(root, tab.findViewById(R.id.ivPlayModeSwitch));
        TextView playTime = tab.findViewById(R.id.tvCurrentTimeScale);
        IPlayBackController playback = page.getPlaybackHandler().getCurrentWindow().getPlayBackController();
        // 07:10:00 shows that the switch started from today's first recording.
        idleUntil(() -> playback.isPlaying2() && "07:10:00".contentEquals(playTime.getText()));
        assertEquals("07:10:00", playTime.getText().toString());
        // the page's start before the switch's own has no time and fails: its error leaves no restart row
        assertFalse(page.findViewById(R.id.tvErrorRetry).isShown());
    }

    /** The lock the playback window's commands (its restart) run under: its receiver's. */
    private static Object commandLock(IPCDetailActivity page) throws Exception {
        // Reaches through WindowController's private invoker field to the receiver field its
        // superclass declares; getLock gives the monitor the window's restart runs under. Renaming
        // either field makes getDeclaredField throw NoSuchFieldException.
        Object window = page.getPlaybackHandler().getCurrentWindow().getPlayBackController();
        Field invoker = WindowController.class.getDeclaredField("invoker");
        invoker.setAccessible(true);
        Object playBack = invoker.get(window);
        Field receiver = playBack.getClass().getSuperclass().getDeclaredField("receiver"); // BaseInvoker's
        receiver.setAccessible(true);
        return ((BaseReceiver) receiver.get(playBack)).getLock();
    }

    @Test
    public void aTimePickedOnTheTimeBarPlaysBackFromThatTime() throws Exception {
        // The stream is left to run from 10:00:00 before a new time is picked.
        long ten = recordingsTwoDaysAgo();
        IPCDetailActivity page = openPage();
        PlayBackControlFragment tab = playBack(page, ten);
        TextView playTime = tab.getView().findViewById(R.id.tvCurrentTimeScale);
        idleUntil(() -> "10:00:00".contentEquals(playTime.getText()));
        Thread.sleep(1000); // the stream goes on reporting its time while the user looks

        Calendar picked = Calendar.getInstance();
        // ten + 300_000 ms is 10:05:00.
        picked.setTimeInMillis(ten + 300_000);
        // as the time bar hands over where the user let it go; the restart held back, as on a busy
        // machine: the stream it replaces goes on reporting its time meanwhile
        synchronized (commandLock(page)) {
            tab.onTimePicked(picked, false);
            Thread.sleep(1000);
        }
        // the time of the picture the stream shows, not the reports of the stream it replaced
        idleUntil(() -> "10:05:00".contentEquals(playTime.getText()));
        assertEquals("10:05:00", playTime.getText().toString());
        assertTrue(page.getPlaybackHandler().getCurrentWindow().getPlayBackController().isPlaying2());
    }

    @Test
    public void playbackPlaysOnWhenTheScreenTurnsFromShortlyBeforeItsLastTime() throws Exception {
        long ten = recordingsTwoDaysAgo();
        IPCDetailActivity page = openPage();
        PlayBackControlFragment tab = playBack(page, ten);
        // Picked at 10:05:00 and waited on, so the last shown time before the turn is known.
        Calendar picked = Calendar.getInstance();
        picked.setTimeInMillis(ten + 300_000);
        tab.onTimePicked(picked, false);
        TextView playTime = tab.getView().findViewById(R.id.tvCurrentTimeScale);
        idleUntil(() -> "10:05:00".contentEquals(playTime.getText()));

        // Changes the resource qualifiers to landscape, then passes the change to the page through
        // its controller.
        RuntimeEnvironment.setQualifiers("+land");
        this.page.configurationChange();
        // the turn stops the window; playback starts again 5 s before the last time the stream showed
        // (on the tab's label, or on the landscape bar's once the page has built it)
        TextView landscapeTime = page.findViewById(R.id.show_time_tv);
        BooleanSupplier resumed = () -> "10:04:55".contentEquals(playTime.getText())
                || landscapeTime != null && "10:04:55".contentEquals(landscapeTime.getText());
        idleUntil(resumed);
        assertTrue(resumed.getAsBoolean());
        assertTrue(page.getPlaybackHandler().getCurrentWindow().getPlayBackController().isPlaying2());
    }

    @Test
    public void aStreamThatFailsToStartIsReported() throws Exception {
        // Changed on the server after listCamera, so the page opens the camera as listed and the
        // server then refuses its stream.
        camera.status = 0; // offline since the device list was read: its stream does not open
        IPCDetailActivity page = openPage();
        // The video hint is expected to show the page's offline text, with the play button shown
        // and live view not playing.
        TextView hint = page.findViewById(R.id.tv_hint_video);
        String offline = page.getString(R.string.business_av_device_outline);
        idleUntil(() -> hint.isShown() && offline.contentEquals(hint.getText()));
        assertEquals(offline, hint.getText().toString());
        assertTrue(page.findViewById(R.id.play_button).isShown());
        assertFalse(page.getLiveViewHandler().getCurrentWindow().getLivePlayController().isPlaying2());
    }

    @Test
    public void aDayWithoutRecordingsSaysSo() throws Exception {
        // Yesterday has no records on the server, so its search comes back empty.
        IPCDetailActivity page = openPage();
        PlayBackControlFragment tab = tab(page, PlayBackControlFragment.class);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -1);
        tab.onDayClick(day.get(Calendar.DATE), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR), false);
        TextView message = tab.getView().findViewById(R.id.tvErrorMessage);
        idleUntil(() -> "没有搜到这一天的录像".contentEquals(message.getText()));
        assertEquals("没有搜到这一天的录像", message.getText().toString());
        // An empty day shows the error view with its message and leaves the time bar holding no
        // files.
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.clErrorView).getVisibility());
        assertEquals(0, ((AugustusTimeBarView) tab.getView().findViewById(R.id.augustusTimeBarView))
                .getTimeBarController().getFileCount());
    }
}
