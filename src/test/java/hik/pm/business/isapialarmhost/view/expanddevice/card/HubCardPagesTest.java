/*
 * Drives a seeded hub's card pages under Robolectric. The hub's ISAPI answers are JSON strings in
 * a map keyed by path. setUp seeds the capabilities, list and current-add answers, and each test
 * overwrites keys as it needs. The pages are reached in a chain: the host page, its settings
 * dialog, the card list, then either the add page or a card's settings page. Each page is built by
 * hand from the intent the one before it started. Assertions read the bodies the pages wrote to or
 * removed from the map, and the device's card list. idleUntil waits out each asynchronous load.
 */
package hik.pm.business.isapialarmhost.view.expanddevice.card;

import static standin.cloud.StandInClouds.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import hik.pm.business.isapialarmhost.HubStandIn;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.card.CardAddBinding;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahAlarmHostActivityBinding;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahCardManageActivityBinding;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahCardorremotecontrolSettingActivityBinding;
import hik.pm.business.isapialarmhost.view.alarmhost.AlarmHostActivity;
import hik.pm.business.isapialarmhost.view.expanddevice.CardOrRemoteControlSettingActivity;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.Finger;

/**
 * The hub's cards as the host page's settings bubble opens them: the list read from the hub, a
 * card the hub reads (GET card/currentAdd) added under a name, and a card deleted from its
 * settings page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HubCardPagesTest {
    /**
     * Base of every card key: a suffix selects capabilities, currentAdd, mode or one card, e.g.
     * CARDS + "/2" for the card with id 2.
     */
    private static final String CARDS = "/ISAPI/SecurityCP/Configuration/card";
    private HubStandIn hub;

    @Before
    public void setUp() throws Exception {
        hub = HubStandIn.seed("Q20000091");
        // Only "currentAdd" is offered, so the first test expects CARD_ADD_ASYNC_CAP false. The
        // tests for the asynchronous path overwrite this key before opening any page.
        hub.cloud.isapi.put(CARDS + "/capabilities", "{\"CardCap\":{\"method\":{\"@opt\":[\"currentAdd\"]}}}");
        // One enabled card with id 1. openCards waits for it to appear, and tests compare card
        // counts against this single card.
        hub.cloud.isapi.put(CARDS, "{\"List\":[{\"Card\":{\"id\":1,\"enabled\":true,\"seq\":\"C123\",\"name\":\"Anna\"}}]}");
        // The card the hub reports as just read: id 2, seq C900. The add test waits for C900 in
        // the number field and for a body at CARDS + "/2".
        hub.cloud.isapi.put(CARDS + "/currentAdd", "{\"Card\":{\"id\":2,\"seq\":\"C900\"}}");
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed.
        hub.remove();
    }

    /** The card page as the host page's settings bubble opens it, once the hub's cards are read. */
    private CardManagerActivity openCards() throws Exception {
        AlarmHostActivity host = hub.openHostPage();
        BusinessIsahAlarmHostActivityBinding hostBinding = HubStandIn.bindingOf(host);
        hostBinding.settingIv.performClick();
        // The settings icon shows a dialog, and the card entry is tapped by its localized label.
        Finger.tapWords(ShadowDialog.getLatestDialog(), host.getString(R.string.business_isah_kCard));
        // Robolectric records started activities rather than running them, so the card page is
        // built from the captured intent.
        Intent next = shadowOf(host).getNextStartedActivity();
        CardManagerActivity cards = Robolectric.buildActivity(CardManagerActivity.class, next).setup().get();
        BusinessIsahCardManageActivityBinding cardsBinding = HubStandIn.bindingOf(cards);
        // loaded: the add button enabled and the hub's card (the list has no header row) shown
        idleUntil(() -> cardsBinding.titleBar.getRightLayout().isEnabled()
                && cardsBinding.refreshListView.getRefreshableView().getAdapter().getCount() > 0);
        return cards;
    }

    @Test
    public void aCardTheHubReadIsAddedUnderItsName() throws Exception {
        CardManagerActivity cards = openCards();
        BusinessIsahCardManageActivityBinding cardsBinding = HubStandIn.bindingOf(cards);
        // Precondition: the device's list holds only the seeded card before anything is added.
        assertEquals(1, hub.device.getCardListWithClone().size());

        cardsBinding.titleBar.getRightLayout().performClick();
        Intent addIntent = shadowOf(cards).getNextStartedActivity();
        // The default passed is true, so reading false proves the extra was set false explicitly.
        assertFalse(addIntent.getBooleanExtra("CARD_ADD_ASYNC_CAP", true));
        CardAddActivity add = Robolectric.buildActivity(CardAddActivity.class, addIntent).setup().get();
        CardAddBinding binding = HubStandIn.bindingOf(add);
        // The number field filling with C900 shows the page has read currentAdd.
        idleUntil(() -> "C900".equals(binding.cardNumberEdit.getText().toString()));
        binding.cardNameEdit.setText("Ben");
        binding.confirmButton.performClick();
        String key = CARDS + "/2";
        // Both must hold: the body saved under id 2 on the hub and the local list grown from 1 to
        // 2.
        idleUntil(() -> hub.cloud.isapi.containsKey(key) && hub.device.getCardListWithClone().size() == 2);

        String body = hub.cloud.isapi.get(key);
        // The body is the assertion message, so a failure prints what was actually written.
        assertTrue(body, body.contains("\"seq\":\"C900\"") && body.contains("\"name\":\"Ben\""));
        assertEquals(2, hub.device.getCardListWithClone().size());
    }

    /** The settings page of the first card, as its row in the card list opens it. */
    private CardOrRemoteControlSettingActivity openFirstCardSettings() throws Exception {
        CardManagerActivity cards = openCards();
        ListView rows = HubStandIn.<BusinessIsahCardManageActivityBinding>bindingOf(cards).refreshListView.getRefreshableView();
        // A ListView adapter counts header rows first, so the first card sits at index
        // getHeaderViewsCount().
        int row = rows.getHeaderViewsCount();
        rows.getAdapter().getView(row, null, rows).performClick();
        // The row starts the settings page for a result, so its intent is taken from the
        // for-result queue.
        Intent next = shadowOf(cards).getNextStartedActivityForResult().intent;
        // The same settings page serves other kinds too, and the "type" extra selects cards.
        assertEquals("card", next.getStringExtra("type"));
        return Robolectric.buildActivity(CardOrRemoteControlSettingActivity.class, next).setup().get();
    }

    @Test
    public void aCardIsDeletedFromItsSettingsPage() throws Exception {
        // Seeds an entry for card 1 for the delete to remove. The refused-delete test leaves it
        // out and expects the delete to fail.
        hub.cloud.isapi.put(CARDS + "/1", "{}");
        CardOrRemoteControlSettingActivity settings = openFirstCardSettings();

        HubStandIn.<BusinessIsahCardorremotecontrolSettingActivityBinding>bindingOf(settings).deleteButton.performClick();
        // The right button of the confirmation dialog confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();
        idleUntil(() -> hub.device.getCardListWithClone().isEmpty()
                && ShadowDialog.getLatestDialog() instanceof SuccessSweetToast);

        // A null read shows the delete removed the hub's entry, not just the local copy.
        assertNull(hub.cloud.isapi.get(CARDS + "/1"));
        assertTrue(hub.device.getCardListWithClone().isEmpty());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SuccessSweetToast);
    }

    @Test
    public void aCardPresentedWhileTheHubWaitsIsEnrolledUnderTheTypedName() throws Exception {
        // A card count of 4 with one card enrolled leaves room. The capacity test below sets 1 and
        // expects refusal.
        hub.device.getAlarmHostAbility().setCardNum(4);
        hub.cloud.isapi.put(CARDS + "/capabilities", "{\"CardCap\":{\"method\":{\"@opt\":[\"currentAddAsyn\"]}}}");
        // The asynchronous answer carries a status and seq C777 but no id, yet the test expects
        // the new card under CARDS + "/2".
        hub.cloud.isapi.put(CARDS + "/currentAddAsyn", "{\"Card\":{\"status\":\"success\",\"seq\":\"C777\"}}");
        CardManagerActivity cards = openCards();

        HubStandIn.<BusinessIsahCardManageActivityBinding>bindingOf(cards).titleBar.getRightLayout().performClick();
        Intent addIntent = shadowOf(cards).getNextStartedActivity();
        // The default here is false, so true proves the flag was passed on.
        assertTrue(addIntent.getBooleanExtra("CARD_ADD_ASYNC_CAP", false));
        CardAddActivity add = Robolectric.buildActivity(CardAddActivity.class, addIntent).setup().get();
        CardAddBinding binding = HubStandIn.bindingOf(add);
        binding.cardNameEdit.setText("Cleo");
        binding.confirmButton.performClick();
        String key = CARDS + "/2";
        idleUntil(() -> hub.cloud.isapi.containsKey(key) && hub.device.getCardListWithClone().size() == 2);

        // Before enrolling, the page has put register mode "enter" on CARDS + "/mode".
        assertTrue(hub.cloud.isapi.get(CARDS + "/mode"), hub.cloud.isapi.get(CARDS + "/mode").contains("\"enter\""));
        String body = hub.cloud.isapi.get(key);
        assertTrue(body, body.contains("\"seq\":\"C777\"") && body.contains("\"name\":\"Cleo\"")
                && body.contains("\"enabled\":true"));
    }

    @Test
    public void aDeleteTheHubRefusesKeepsTheSettingsPageOpenWithoutASuccessToast() throws Exception {
        // No CARDS + "/1" entry is seeded here, so the hub has nothing to delete.
        CardOrRemoteControlSettingActivity settings = openFirstCardSettings();

        HubStandIn.<BusinessIsahCardorremotecontrolSettingActivityBinding>bindingOf(settings).deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.right_button).performClick();
        // A plain toast appearing is taken as the sign the refused delete has been answered.
        idleUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);

        // Every dialog shown is checked, not just the latest, so a success toast later covered by
        // another dialog still fails the test.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof SuccessSweetToast);
        }
        assertEquals(1, hub.device.getCardListWithClone().size());
        // The page stays open, where a successful delete is expected to close it.
        assertFalse(settings.isFinishing());
    }

    @Test
    public void aHubWithEveryCardTakenEnrolsNoneAndLeavesRegisterModeAlone() throws Exception {
        // A count of 1 with the seeded card already enrolled leaves no free slot.
        hub.device.getAlarmHostAbility().setCardNum(1);
        hub.cloud.isapi.put(CARDS + "/capabilities", "{\"CardCap\":{\"method\":{\"@opt\":[\"currentAddAsyn\"]}}}");
        CardManagerActivity cards = openCards();
        HubStandIn.<BusinessIsahCardManageActivityBinding>bindingOf(cards).titleBar.getRightLayout().performClick();
        CardAddActivity add = Robolectric.buildActivity(CardAddActivity.class,
                shadowOf(cards).getNextStartedActivity()).setup().get();
        CardAddBinding binding = HubStandIn.bindingOf(add);

        binding.cardNameEdit.setText("Dan");
        binding.confirmButton.performClick();
        // the page's answer: its error toast (a dialog)
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof hik.pm.widget.sweettoast.preset.ErrorSweetToast);

        // No mode key shows the page refused before asking the hub to enter register mode.
        assertFalse(hub.cloud.isapi.containsKey(CARDS + "/mode"));
        assertEquals(1, hub.device.getCardListWithClone().size());
        // The add page stays open to show its error.
        assertFalse(add.isFinishing());
    }

    /** The add page of a hub that types its cards reads the card type beside its row. */
    @Test
    public void theAddPageReadsTheCardTypeBesideItsRow() throws Exception {
        // The extra "cardType" key in the capabilities is what makes the add page show a card type
        // row.
        hub.cloud.isapi.put(CARDS + "/capabilities", "{\"CardCap\":{\"method\":{\"@opt\":[\"currentAddAsyn\"]},\"cardType\":{}}}");
        CardManagerActivity cards = openCards();
        HubStandIn.<BusinessIsahCardManageActivityBinding>bindingOf(cards).titleBar.getRightLayout().performClick();
        CardAddActivity add = Robolectric.buildActivity(CardAddActivity.class,
                shadowOf(cards).getNextStartedActivity()).setup().visible().get();
        android.view.View page = add.getWindow().getDecorView();

        android.view.View type = Finger.shownText(page, add.getString(R.string.business_isah_kOperatingCard));
        assertTrue("the card type is not shown", type != null);
        // The label found by its string must sit beside the type value found above.
        Finger.assertBeside((android.widget.TextView) Finger.shownText(page, add.getString(R.string.business_isah_kCardType)), type);
    }
}
