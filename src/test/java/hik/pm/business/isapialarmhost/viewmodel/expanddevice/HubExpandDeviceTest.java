package hik.pm.business.isapialarmhost.viewmodel.expanddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.business.isapialarmhost.viewmodel.card.CardManagerViewModel;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.Card;
import hik.pm.service.coredata.alarmhost.entity.Siren;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * A hub's expansion devices over the cloud's ISAPI relay: the card page's list and a card disabled,
 * and a wireless siren renamed from the rename page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HubExpandDeviceTest {
    private static final String SERIAL = "Q20000051";
    /** One server for the class: the ISAPI clients keep the first base URL for the whole run. */
    private static CloudStandInServer server;
    /**
     * The server's state for the serial; tests seed and read its ISAPI map.
     */
    private CloudState.Device cloudHub;
    /**
     * Rebuilt in every setUp, so a local change made in one test does not reach the next.
     */
    private AlarmHostDevice hub;

    @Before
    public void setUp() throws Exception {
        // Only the first test starts the server and signs in. Later tests reuse both through the
        // static field.
        if (server == null) {
            server = new CloudStandInServer().startServer();
            CloudState state = server.getState();
            // Issues a token for the state's login account, and signIn points the clients at this
            // server's URL with it.
            final String token = state.issueToken(state.account(state.ezvizLoginMobile));
            String url = server.getBaseUrl();
            StandInClouds.signIn(url, token);
        }
        // Every test takes the device entry for the same serial from the one shared server state.
        cloudHub = server.getState().device(SERIAL);
        CloudDevice model = new CloudDevice();
        model.setSerialNo(SERIAL);
        hub = new AlarmHostDevice();
        hub.setDeviceSerial(SERIAL);
        hub.setCloudDevice(model);
        AlarmHostStore.getInstance().addDevice(hub);
        // Both stores receive the same object, so the view models and the assertions see one
        // device.
        AlarmHostModelStore.getInstance().setDevice(hub);
    }

    @After
    public void tearDown() {
        // Removes the device by serial so the next setUp can add a new one.
        AlarmHostStore.getInstance().removeDevice(SERIAL);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The first result other than LOADING that the page's observer would take from live. */
    private static <T> Resource<T> resultOf(LiveData<Event<Resource<T>>> live) throws InterruptedException {
        // A lambda cannot assign a local variable, so the first result is passed out through this
        // list.
        List<Resource<T>> taken = new ArrayList<>();
        idleUntil(() -> {
            Event<Resource<T>> event = live.getValue();
            // getContentIfNotHandled marks the event handled, so each event is taken at most once.
            Resource<T> resource = event == null ? null : event.getContentIfNotHandled();
            // LOADING is skipped so the loop keeps waiting until SUCCESS or an error arrives.
            if (resource != null && resource.getStatus() != Status.LOADING) {
                taken.add(resource);
            }
            return !taken.isEmpty();
        });
        return taken.get(0);
    }

    @Test
    public void cardListDropsCardsWithoutSerialAndADisabledCardIsSavedOnTheHub() throws Exception {
        cloudHub.isapi.put("/ISAPI/SecurityCP/Configuration/card/capabilities",
                "{\"CardCap\":{\"method\":{\"@opt\":[\"currentAddAsyn\"]},\"subSystemNo\":{}}}");
        // The second card has no seq, and the test expects the list to keep only Anna.
        cloudHub.isapi.put("/ISAPI/SecurityCP/Configuration/card", "{\"List\":["
                + "{\"Card\":{\"id\":1,\"enabled\":true,\"seq\":\"C123\",\"name\":\"Anna\"}},"
                + "{\"Card\":{\"id\":2,\"enabled\":true,\"name\":\"unused\"}}]}");
        CardManagerViewModel viewModel = new CardManagerViewModel();

        viewModel.loadCardList();
        List<Card> cards = resultOf(viewModel.getCardListResult()).getData();

        assertEquals(1, cards.size());
        assertEquals("Anna", cards.get(0).getName());
        assertTrue(viewModel.getAddAsyncSupported());
        // One card remains, so the empty state stays false.
        assertFalse(viewModel.getEmptyState().get());

        // false disables the card; the saved body and the local copy must both show enabled false.
        viewModel.modifyCard(cards.get(0), false);
        Resource<Boolean> saved = resultOf(viewModel.getCardModifyResult());
        assertEquals(Status.SUCCESS, saved.getStatus());
        String body = cloudHub.isapi.get("/ISAPI/SecurityCP/Configuration/card/1");
        assertTrue(body, body.contains("\"enabled\":false"));
        // The local card list is updated along with the hub.
        assertFalse(hub.getCardListWithClone().get(0).isEnabled());
    }

    @Test
    public void renamedSirenIsSavedOnTheHubAndInTheHostsList() throws Exception {
        Siren siren = new Siren();
        siren.setId(2);
        siren.setName("Siren 2");
        hub.addWirelessSiren(siren);
        ExDeviceModifyNameViewModel viewModel = new ExDeviceModifyNameViewModel();
        // The second argument matches the siren's id 2, and getName then returns the name it was
        // added with.
        viewModel.loadDeviceInfo(5, 2);
        assertEquals("Siren 2", viewModel.getName());

        viewModel.modifyName(5, "Hall siren");
        Resource<Boolean> done = resultOf(viewModel.result);

        // The error message is the assertion message, so a failure shows why.
        assertEquals(done.getErrorMessage(), Status.SUCCESS, done.getStatus());
        String body = cloudHub.isapi.get("/ISAPI/SecurityCP/Configuration/wirelessSiren/2");
        assertTrue(body, body.contains("\"name\":\"Hall siren\""));
        assertEquals("Hall siren", hub.getWirelessSiren(2).getName());
    }
}
