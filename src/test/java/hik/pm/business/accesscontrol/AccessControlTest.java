/*
 * Drives the access-control module through its Gaia API and its real pages, with the device played
 * by StandInDevice and the clouds by one CloudStandInServer for the class. openRootPage signs in
 * on that server, links one device to the signed-in account and lists it in the link cloud. It
 * then refreshes the module's device list and opens RootActivity through
 * startAccessControlDetailPage, where the card, event, settings and door tests begin. Pages are
 * chained by passing each started intent to the next buildActivity, and asynchronous results are
 * awaited with idleUntil. tearDown resets the device, the user ids and the cached cards, which are
 * singletons that outlive a test.
 */
package hik.pm.business.accesscontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.netsdk.StandInDevice;

import hik.pm.business.accesscontrol.api.IAccessControlApi;
import hik.pm.business.accesscontrol.ui.card.AccessCardManagerActivity;
import hik.pm.business.accesscontrol.ui.card.AddAccessCardActivity;
import hik.pm.business.accesscontrol.ui.card.EditAccessCardActivity;
import hik.pm.business.accesscontrol.ui.card.SearchActivity;
import hik.pm.business.accesscontrol.ui.record.EventCalendarActivity;
import hik.pm.business.accesscontrol.ui.root.RootActivity;
import hik.pm.business.accesscontrol.ui.root.SettingActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.data.accesscontrol.entity.card.CardInfo;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.LinkStorage;
import hik.pm.service.corerequest.base.SCUserIdManager;
import hik.pm.service.data.accesscontrol.store.AccessCardManager;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.view.ModifyDeviceNameActivity;
import hik.pm.service.ezviz.device.utils.CategoryUtil;
import hik.pm.widget.calendar.day_picker.CalendarView;
import hik.pm.widget.keyboardview.KeyTaps;
import hik.pm.widget.pulltorefresh.PullToRefreshBase;
import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The access-control module as the program reaches it: the detail page through Gaia, and from the
 * root page of a listed device its cards (listed, one added), the day's event records and its
 * settings (device shown, delete), all against the device and cloud stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessControlTest {
    /**
     * The one device that every root-page test opens; openRootPage links it to the signed-in
     * account and lists it among the link cloud's devices.
     */
    private static final String SERIAL = "AC0000009";
    /**
     * Created lazily by openRootPage and stopped once after all tests; tests that never open a
     * root page leave it null.
     */
    private static CloudStandInServer server;

    @Test
    public void detailPageOpensThroughGaia() {
        Gaia.init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An unlisted serial still gets the intent; the page is only started, never built, so
        // nothing is fetched.
        Gaia.getApi(IAccessControlApi.class).startAccessControlDetailPage(host, "AC0000001");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(RootActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AC0000001", next.getStringExtra("DEVICE_SERIAL"));
    }

    @Test
    public void aCardIsMatchedByItsNumberWhenItsUserIsRenamed() {
        // Cleared first because the card manager is a singleton whose cards may remain from
        // another test.
        AccessCardManager.getInstance().clearCards();
        CardInfo cached = card("0001", "old");
        // The cached instance itself is updated, which the assertion on cached.getUserName shows.
        AccessCardManager.getInstance().addCards(Collections.singletonList(cached), "s1", false);
        // A card with the same number 0001 and another user name updates the cached name and
        // returns true; number 0002 matches nothing and returns false.
        assertTrue(AccessCardManager.getInstance().updateCardUserName(card("0001", "new")));
        assertEquals("new", cached.getUserName());
        assertFalse(AccessCardManager.getInstance().updateCardUserName(card("0002", "x")));
    }

    /**
     * The root page of an access-control device that the link cloud's device list holds, handed to
     * the module as the start hands it. One stand-in for the class: the cloud clients keep the
     * first base URL.
     */
    private RootActivity openRootPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        SharedPreferenceUtil2.init("prefs_data", app);
        if (server == null) {
            server = new CloudStandInServer().startServer();
        }
        CloudState state = server.getState();
        // One token, issued for the account of ezvizLoginMobile, signs in both cloud clients.
        CloudState.Account account = state.account(state.ezvizLoginMobile);
        String token = state.issueToken(account);
        StandInClouds.signIn(server.getBaseUrl(), token);
        StandInClouds.signInEzviz(app, server.getBaseUrl(), token);
        // Ties the device to that account on the server; the delete test later expects this
        // account id to be cleared.
        state.device(SERIAL).accountId = account.id;
        CategoryUtil.addSupportedCategories(DeviceCategory.ACCESS_CONTROL);
        // One link-cloud entry with detailPage NormalAccessControl and status 1; its model
        // DS-K1A80 is what the settings test expects to see shown.
        List<LinkDevice> devices = new Gson().fromJson("[{\"deviceSerial\":\"" + SERIAL + "\",\"deviceName\":\"Gate\","
                + "\"deviceType\":\"DS-K1A80\",\"detailPage\":\"NormalAccessControl\",\"status\":1}]",
                new TypeToken<List<LinkDevice>>() {}.getType());
        // The devices are saved first, then loadDevicesFromLink reads them, then updateDeviceList
        // refreshes the module, so that the detail page knows the serial.
        LinkStorage.INSTANCE.saveDevices(devices);
        HikCloudDeviceRepository.INSTANCE.loadDevicesFromLink();
        IAccessControlApi api = Gaia.getApi(IAccessControlApi.class);
        api.updateDeviceList();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        api.startAccessControlDetailPage(host, SERIAL);
        // The host's started intent carries the serial, so RootActivity is built for that device.
        return Robolectric.buildActivity(RootActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        // StandInDevice.get() returns one shared device, so its cards, records and door settings
        // are reset before the next test.
        StandInDevice.get().reset();
        SCUserIdManager.getInstance().clearUserIds();
        // as the card page's end does (the tests leave their pages open)
        AccessCardManager.getInstance().clearCards();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void cardsOfTheDeviceAreListedAndANewCardIsAddedToIt() throws Exception {
        // The device holds card 10001 for Anna, and the remote card number endpoint answers 10002,
        // which the add page should show as the new card's number.
        StandInDevice.get().accessCards().put("10001", "Anna");
        StandInDevice.get().put("/ISAPI/AccessControl/RemoteAccessCardNo/doorNo/1",
                "<RemoteAccessCardNo><cardNo>10002</cardNo></RemoteAccessCardNo>");
        RootActivity root = openRootPage();

        root.findViewById(R.id.card_manage_item).performClick();
        AccessCardManagerActivity cards = Robolectric.buildActivity(AccessCardManagerActivity.class,
                shadowOf(root).getNextStartedActivity()).setup().get();
        // The list sits inside a pull-to-refresh wrapper; its refreshable view is the ListView
        // that holds the adapter.
        ListView list = ((PullToRefreshBase<ListView>) cards.findViewById(android.R.id.list)).getRefreshableView();
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The row is built straight from the adapter, with no layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Anna", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("10001", ((TextView) row.findViewById(R.id.card_number)).getText().toString());

        cards.findViewById(hik.pm.widget.R.id.tb_title_bar_right).performClick();
        // The add page is started for a result, so its intent is read with
        // getNextStartedActivityForResult.
        AddAccessCardActivity add = Robolectric.buildActivity(AddAccessCardActivity.class,
                shadowOf(cards).getNextStartedActivityForResult().intent).setup().get();
        EditText number = add.findViewById(R.id.card_number);
        // The number arrives from the device endpoint asynchronously, so the test waits for 10002
        // before it enters a name.
        idleUntil(() -> "10002".equals(number.getText().toString()));
        assertEquals("10002", number.getText().toString());
        ((EditText) add.findViewById(R.id.user_name)).setText("Ben");
        add.findViewById(R.id.confirm_add).performClick();
        // The add request reaches the device in the background, so the card map is polled until
        // 10002 appears before its user is checked.
        idleUntil(() -> StandInDevice.get().accessCards().containsKey("10002"));

        assertEquals("Ben", StandInDevice.get().accessCards().get("10002"));
    }

    @Test
    public void eventPageShowsTheDaysRecordsOfTheDevice() throws Exception {
        // One record for today and one long past; only today's should be listed when the page
        // opens.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        StandInDevice.get().putEventRecord(today + "T08:00:00", 5, 1, "10001", "Anna");
        StandInDevice.get().putEventRecord("2000-01-01T08:00:00", 5, 1, "10009", "Old");
        RootActivity root = openRootPage();

        root.findViewById(R.id.event_search_item).performClick();
        EventCalendarActivity events = Robolectric.buildActivity(EventCalendarActivity.class,
                shadowOf(root).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshBase<ListView>) events.findViewById(android.R.id.list)).getRefreshableView();
        // rows joins all the text of every row, and waiting for Anna shows that the list has
        // loaded.
        idleUntil(() -> rows(list).contains("Anna"));
        String shown = rows(list);

        // Both the user name and the card number of today's record must appear, and the old
        // record's name must not.
        assertTrue(shown.toString(), shown.indexOf("Anna") >= 0 && shown.indexOf("10001") >= 0);
        assertTrue(shown.toString(), shown.indexOf("Old") < 0);
    }

    @Test
    public void nameChangedOnTheSettingsPageReachesTheCloudAndShowsThere() throws Exception {
        RootActivity root = openRootPage();
        root.findViewById(R.id.setting_icon).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(root).getNextStartedActivity()).setup().get();
        // Tapping the content of the name row starts the rename page, which StandInClouds.rename
        // returns after entering the new name.
        settings.findViewById(R.id.modify_name).findViewById(hik.pm.widget.R.id.table_item_content).performClick();
        ModifyDeviceNameActivity namePage = StandInClouds.rename(settings, "Side gate");
        // Each check advances the looper by 200 ms, so the delayed close is reached after a few
        // polls.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the page closes a second after its success
            return namePage.isFinishing();
        });

        // The new name must be on the server's device record and also in the settings row's text.
        assertEquals("Side gate", server.getState().device(SERIAL).name);
        assertTrue(texts(settings.findViewById(R.id.modify_name)).contains("Side gate"));
    }

    @Test
    public void settingsShowTheDeviceAndItsDeleteClosesBothPages() throws Exception {
        RootActivity root = openRootPage();
        root.findViewById(R.id.setting_icon).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(root).getNextStartedActivity()).setup().get();
        // texts joins every TextView under a row, so the check holds wherever in the row the value
        // sits.
        assertTrue(texts(settings.findViewById(R.id.serial)).contains(SERIAL));
        assertTrue(texts(settings.findViewById(R.id.device_type)).contains("DS-K1A80"));

        settings.findViewById(R.id.delete_device).performClick();
        // The delete confirmation is a PopupWindow, which is recorded on the application's shadow,
        // not as a dialog.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(hik.pm.widget.R.id.confirm).performClick();
        // Both the settings page and the root page must be finishing after the confirmed delete.
        idleUntil(() -> settings.isFinishing() && root.isFinishing());

        assertTrue(settings.isFinishing());
        assertTrue(root.isFinishing());
        // The server's device record no longer belongs to any account.
        assertNull(server.getState().device(SERIAL).accountId);
    }

    /** The root page shows the door's state; the open button, with the door's code typed on its keyboard, opens the door. */
    @Test
    public void doorShownClosedIsOpenedWithTheCodeTypedOnTheKeyboard() throws Exception {
        // Door code 123456 and a shut door; openClosedDoor returns only once the page shows
        // Closed.
        RootActivity root = openClosedDoor("123456");
        TextView state = root.findViewById(R.id.door_status_textview);
        assertEquals(root.getString(R.string.business_access_control_kClosed), state.getText().toString());

        root.findViewById(R.id.access_control_btn).performClick();
        // the keyboard's code field is drawn as it opens and as keys are typed
        View code = ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.passwordinputview);
        // Draws the code field into a 600 by 100 bitmap before typing and again after three
        // digits, so its drawing runs with 0 and then 3 digits entered.
        code.draw(new Canvas(Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888)));
        // The six digits are typed in two parts of three; the assertions below show that the whole
        // code reached the device.
        KeyTaps.type(ShadowDialog.getLatestDialog(), "123");
        code.draw(new Canvas(Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888)));
        KeyTaps.type(ShadowDialog.getLatestDialog(), "456");
        idleUntil(() -> root.getString(R.string.business_access_control_kOpened).equals(state.getText().toString()));

        assertEquals(root.getString(R.string.business_access_control_kOpened), state.getText().toString());
        // The code must be in the AppKeyConfiguration body, and the device's request log must hold
        // the GATEWAY 1=1 entry.
        assertTrue(StandInDevice.get().body("/ISAPI/VideoIntercom/AppKeyConfiguration").contains("<appKeyCode>123456<"));
        assertTrue(StandInDevice.get().requests().toString(), StandInDevice.get().requests().contains("GATEWAY 1=1"));
    }

    /** A code that is not the door's is refused as a wrong password, the door stays shut; tried again, the right one opens it. */
    @Test
    public void wrongDoorCodeIsRefusedAndTheRightOneOpensTheDoor() throws Exception {
        RootActivity root = openClosedDoor("135790");
        TextView state = root.findViewById(R.id.door_status_textview);

        root.findViewById(R.id.access_control_btn).performClick();
        android.app.Dialog keyboard = ShadowDialog.getLatestDialog();
        KeyTaps.type(keyboard, "123456");
        // The refusal is a dialog with a detail text view, so the test polls until the latest
        // dialog has one, which waits out the request.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.detail) != null);
        android.app.Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(root.getString(R.string.business_access_control_kOpenDoorIncorrectPassword),
                ((TextView) refused.findViewById(hik.pm.widget.R.id.detail)).getText().toString());
        // A wrong code leaves no GATEWAY 1=1 entry in the device's request log.
        assertFalse(StandInDevice.get().requests().contains("GATEWAY 1=1"));

        refused.findViewById(hik.pm.widget.R.id.confirm).performClick(); // try again: the keyboard once more
        KeyTaps.type(ShadowDialog.getLatestDialog(), "135790");
        idleUntil(() -> root.getString(R.string.business_access_control_kOpened).equals(state.getText().toString()));
        assertEquals(root.getString(R.string.business_access_control_kOpened), state.getText().toString());
    }

    /** The root page of a device whose door is shut and opens with the given code, once it shows the door closed. */
    private RootActivity openClosedDoor(String doorPassword) throws Exception {
        // Both status values are 0; with this answer the root page is expected to show the closed
        // text.
        StandInDevice.get().put("/ISAPI/AccessControl/AcsWorkStatus",
                "<AcsWorkStatus><magneticStatus>0</magneticStatus><doorLockStatus>0</doorLockStatus></AcsWorkStatus>");
        // The device accepts only this code.
        StandInDevice.get().doorPassword = doorPassword;
        RootActivity root = openRootPage();
        TextView state = root.findViewById(R.id.door_status_textview);
        // Waits until the status answer is shown, so every caller starts from the Closed state.
        idleUntil(() -> root.getString(R.string.business_access_control_kClosed).equals(state.getText().toString()));
        return root;
    }

    @Test
    public void cardFoundBySearchOpensItsPageWhereARenameReachesTheDevice() throws Exception {
        StandInDevice.get().accessCards().put("10001", "Anna");
        StandInDevice.get().accessCards().put("10002", "Ben");
        AccessCardManagerActivity cards = openCardList(openRootPage());

        cards.findViewById(R.id.search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(cards).getNextStartedActivity()).setup().get();
        EditText keyword = search.findViewById(R.id.search);
        keyword.setText("Ann");
        // IME_ACTION_SEARCH starts the search as the keyboard's search key would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = ((PullToRefreshBase<ListView>) search.findViewById(android.R.id.list)).getRefreshableView();
        idleUntil(() -> found.getAdapter().getCount() > 0);
        // names ends each name with '|', so a single match reads Anna|; Ben does not match Ann.
        assertEquals("Anna|", names(found));

        EditAccessCardActivity edit = openRow(search, found, 0);
        assertEquals("10001", ((TextView) edit.findViewById(R.id.card_number)).getText().toString());
        ((EditText) edit.findViewById(R.id.user_name)).setText("Annie");
        edit.findViewById(R.id.confirm_save).performClick();
        // The rename goes to the device; Ben's card is checked afterwards to show that only card
        // 10001 changed.
        idleUntil(() -> "Annie".equals(StandInDevice.get().accessCards().get("10001")));

        assertEquals("Annie", StandInDevice.get().accessCards().get("10001"));
        assertEquals("Ben", StandInDevice.get().accessCards().get("10002"));
    }

    @Test
    public void cardDeletedOnItsPageFromTheListLeavesTheDevice() throws Exception {
        StandInDevice.get().accessCards().put("10001", "Anna");
        AccessCardManagerActivity cards = openCardList(openRootPage());
        ListView list = ((PullToRefreshBase<ListView>) cards.findViewById(android.R.id.list)).getRefreshableView();

        // openRow adds the list's header count, so row 0 is the first card.
        EditAccessCardActivity edit = openRow(cards, list, 0);
        edit.findViewById(R.id.delete).performClick();
        // The delete asks for confirmation in a dialog, and its confirm button sends the delete.
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.confirm).performClick();
        idleUntil(() -> StandInDevice.get().accessCards().isEmpty());

        assertTrue(StandInDevice.get().accessCards().isEmpty());
    }

    /**
     * Two cards renamed one after the other: each card page goes back to the one open card list
     * (the system hands the page's intent to it as the manifest's launch mode says), which shows
     * both new names.
     */
    @Test
    public void cardsRenamedOneAfterTheOtherReturnToTheOneCardList() throws Exception {
        StandInDevice.get().accessCards().put("10001", "Anna");
        StandInDevice.get().accessCards().put("10002", "Ben");
        RootActivity root = openRootPage();
        root.findViewById(R.id.card_manage_item).performClick();
        ActivityController<AccessCardManagerActivity> cards = Robolectric.buildActivity(AccessCardManagerActivity.class,
                shadowOf(root).getNextStartedActivity()).setup();
        ListView list = ((PullToRefreshBase<ListView>) cards.get().findViewById(android.R.id.list)).getRefreshableView();
        // Both cards must be listed in order before any rename; names skips the header and footer
        // views.
        idleUntil(() -> names(list).equals("Anna|Ben|"));

        // assertSame requires each rename to come back to the same list activity, not to a new
        // one.
        assertSame(cards.get(), renameAndReturn(cards, 0, "Annie").get());
        assertSame(cards.get(), renameAndReturn(cards, 1, "Benny").get());

        // The one list must then show both new names.
        assertEquals("Annie|Benny|", names(list));
    }

    /**
     * Renames a card on its page from the list and follows the page back: the list page it starts
     * gets the intent through onNewIntent when its launch mode keeps one per task (the card page
     * above it closes), else a new list page opens.
     */
    private static ActivityController<AccessCardManagerActivity> renameAndReturn(
            ActivityController<AccessCardManagerActivity> cards, int row, String name) throws Exception {
        ListView list = ((PullToRefreshBase<ListView>) cards.get().findViewById(android.R.id.list)).getRefreshableView();
        EditAccessCardActivity edit = openRow(cards.get(), list, row);
        ((EditText) edit.findViewById(R.id.user_name)).setText(name);
        edit.findViewById(R.id.confirm_save).performClick();
        // Each poll advances 200 ms of looper time until the card page has started something.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the page goes back a second after its success
            // peekNextStartedActivity leaves the intent in place for the getNextStartedActivity
            // call below.
            return shadowOf(edit).peekNextStartedActivity() != null;
        });
        Intent back = shadowOf(edit).getNextStartedActivity();
        assertEquals(AccessCardManagerActivity.class.getName(), back.getComponent().getClassName());
        // The launch mode is resolved from the manifest through the package manager.
        ActivityInfo info = back.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
        if (info.launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
            // Any other launch mode builds a second list page, so the caller's assertSame then
            // sees a different activity.
            return Robolectric.buildActivity(AccessCardManagerActivity.class, back).setup();
        }
        // The card page above the list closes before the existing list page gets the intent, as a
        // singleTask launch clears it.
        edit.finish();
        // newIntent hands the intent to the existing list's onNewIntent and returns the same
        // controller.
        return cards.newIntent(back);
    }

    /** A day picked on the calendar (as its tap does) lists that day's records of the device, not today's. */
    @Test
    public void anEarlierDayPickedOnTheCalendarListsThatDaysRecords() throws Exception {
        Calendar day = Calendar.getInstance();
        // Two days back, so the picked day is not today and only its record, Ben's, should be
        // listed.
        day.add(Calendar.DAY_OF_MONTH, -2);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        StandInDevice.get().putEventRecord(format.format(new Date()) + "T08:00:00", 5, 1, "10001", "Anna");
        StandInDevice.get().putEventRecord(format.format(day.getTime()) + "T09:00:00", 5, 1, "10002", "Ben");
        RootActivity root = openRootPage();
        root.findViewById(R.id.event_search_item).performClick();
        EventCalendarActivity events = Robolectric.buildActivity(EventCalendarActivity.class,
                shadowOf(root).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshBase<ListView>) events.findViewById(android.R.id.list)).getRefreshableView();
        idleUntil(() -> rows(list).contains("Anna"));

        ((CalendarView) events.findViewById(R.id.calendar_view)).setCheckedDay(day);
        idleUntil(() -> rows(list).contains("Ben"));

        assertTrue(rows(list), rows(list).contains("Ben") && rows(list).contains("10002"));
        // Today's record must be gone after the switch.
        assertFalse(rows(list), rows(list).contains("Anna"));
    }

    private static AccessCardManagerActivity openCardList(RootActivity root) throws InterruptedException {
        root.findViewById(R.id.card_manage_item).performClick();
        AccessCardManagerActivity cards = Robolectric.buildActivity(AccessCardManagerActivity.class,
                shadowOf(root).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshBase<ListView>) cards.findViewById(android.R.id.list)).getRefreshableView();
        // Returns only after at least one row is listed.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return cards;
    }

    /** Taps a card row of a list page and opens the card page it starts. */
    private static EditAccessCardActivity openRow(Activity page, ListView list, int row) {
        // Adapter positions count the header views, so the row index is shifted by their number.
        int position = row + list.getHeaderViewsCount();
        // performItemClick calls the list's item listener with the built row view, its position
        // and its id, as a tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        return Robolectric.buildActivity(EditAccessCardActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    private static String names(ListView list) {
        StringBuilder out = new StringBuilder();
        // Skips the header and footer positions and joins each card row's name text followed by
        // '|'; an empty list gives an empty string.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText()).append('|');
        }
        return out.toString();
    }

    private static String rows(ListView list) {
        StringBuilder shown = new StringBuilder();
        // A missing adapter gives an empty string instead of an error, so idleUntil can call this
        // before the list has loaded.
        for (int row = 0; list.getAdapter() != null && row < list.getAdapter().getCount(); row++) {
            shown.append(texts(list.getAdapter().getView(row, null, list))).append('|');
        }
        return shown.toString();
    }

    /**
     * Walks view groups depth first and appends each TextView's text plus a space; other leaf
     * views add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Builds a CardInfo with only a number and a user name, for the cache test.
     */
    private static CardInfo card(String no, String user) {
        CardInfo card = new CardInfo();
        card.setCardNo(no);
        card.setUserName(user);
        return card;
    }
}
