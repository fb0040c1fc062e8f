/*
 * Robolectric tests that drive the visual intercom module through its Gaia API against the
 * StandInDevice singleton. Each case resets the device, initialises Gaia and registers one indoor
 * station by serial, then opens its detail page, switches a scene, builds the unlock QR code or
 * reads the card number. The cases that talk to the station first bind it to a LAN login through
 * IndoorStations.onTheLan, because the scene and QR calls reach it over the device SDK.
 */
package hik.pm.business.visualintercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.hikvision.netsdk.StandInDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import hik.pm.business.visualintercom.api.IVisualIntercomApi;
import hik.pm.business.visualintercom.ui.main.RootActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cb.visualintercom.business.qrcodeunlock.QRCodeUnlockConfigBusiness;
import hik.pm.service.cb.visualintercom.business.scene.SceneBusiness;
import hik.pm.service.cd.visualintercom.entity.ChangeSceneResult;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.service.cr.visualintercom.request.scene.ManagerSceneRequest;

/**
 * The indoor station as the program reaches it: the device list handed to the module through its
 * Gaia API, the detail page, a scene switch on the station and the unlock QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class VisualIntercomApiTest {
    /**
     * The only serial the device list holds; unknownStationOpensNothing asks for a different one
     * so that no station is found.
     */
    private static final String SERIAL = "Q10000001";
    private IVisualIntercomApi api;

    @Before
    public void setUp() {
        // The device is reset first, so paths put by an earlier case, such as QRCodeInfo, do not
        // answer this one.
        StandInDevice.get().reset();
        // Gaia must be initialised before register, because register looks the module's API up
        // through Gaia.
        Gaia.init(RuntimeEnvironment.getApplication());
        api = IndoorStations.register(IndoorStations.station(SERIAL));
    }

    @Test
    public void detailPageOpensTheStationHome() {
        assertNotNull(IndoorDeviceStore.getInstance().getDeviceBySerial(SERIAL));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // The page is started on the host, so the host's shadow records the intent that is read
        // below.
        api.startVisualIntercomDetailPage(host, SERIAL);

        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(RootActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SERIAL, next.getStringExtra("DEVICE_SERIAL"));
    }

    @Test
    public void unknownStationOpensNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // For a serial missing from the device list the call starts nothing, so the host records
        // no intent.
        api.startVisualIntercomDetailPage(host, "OTHER");

        assertNull(Shadows.shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void sceneSwitchReachesTheStationAndReadsBack() {
        IndoorStations.onTheLan(SERIAL);
        // blockingFirst waits for the first emission, so the result and the read-back below come
        // after the station has answered.
        ChangeSceneResult result = new SceneBusiness(SERIAL).changeScene(2).blockingFirst();

        assertTrue(result.getResult());
        IndoorDevice device = IndoorDeviceStore.getInstance().getDeviceBySerial(SERIAL);
        // ManagerSceneRequest asks the station for its current scene, so reading 2 shows that the
        // switch reached it.
        assertEquals(Integer.valueOf(2), new ManagerSceneRequest(device).getSignalMap().getData());
    }

    @Test
    public void unlockQrCodeIsMadeFromTheStationsKey() {
        // The station's QR code answer: the card number, the key and the initialization vector
        // that fetchUnlockConfig reads into the device.
        StandInDevice.get().put("/ISAPI/VideoIntercom/QRCodeInfo", "<QRCodeInfo><cardNo>12345678</cardNo>"
                + "<generateTime>2024-01-01T00:00:00</generateTime><encryptionKey>0123456789abcdef</encryptionKey>"
                + "<initializationVector>fedcba9876543210</initializationVector></QRCodeInfo>");
        IndoorDevice device = IndoorStations.onTheLan(SERIAL);
        QRCodeUnlockConfigBusiness business = QRCodeUnlockConfigBusiness.getInstance();

        // generateQrCode uses what fetchUnlockConfig stored on the device, so the fetch has to
        // succeed first.
        assertTrue(business.fetchUnlockConfig(device).blockingFirst());
        assertEquals("12345678", device.getCardNo());
        assertTrue(business.generateQrCode(300, 300));
        assertNotNull(business.getQrCode());
    }

    /** The card number that a door opens with by Bluetooth, read from the station once, outlives the next device list. */
    @Test
    public void cardNumberOfTheStationOutlivesTheNextDeviceList() {
        StandInDevice.get().put("/ISAPI/VideoIntercom/QRCodeInfo", "<QRCodeInfo><cardNo>12345678</cardNo>"
                + "<generateTime>2024-01-01T00:00:00</generateTime><encryptionKey>0123456789abcdef</encryptionKey>"
                + "<initializationVector>fedcba9876543210</initializationVector></QRCodeInfo>");
        IndoorStations.onTheLan(SERIAL);
        // With false, the card number is read from the station's QRCodeInfo answer, which was put
        // above.
        assertEquals("12345678", api.requestCardNo(false));

        // the home hands the device list to the module again
        api.updateDeviceList();

        // The same number comes back after a second device list, so the list update did not drop
        // what was read.
        assertEquals("12345678", api.requestCardNo(false));
    }
}
