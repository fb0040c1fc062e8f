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

import java.util.Collections;
import java.util.List;

import hik.pm.business.visualintercom.api.IVisualIntercomApi;
import hik.pm.business.visualintercom.ui.main.RootActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cd.base.DirectConnectDevice;
import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.cb.visualintercom.business.qrcodeunlock.QRCodeUnlockConfigBusiness;
import hik.pm.service.cb.visualintercom.business.scene.SceneBusiness;
import hik.pm.service.cd.visualintercom.entity.ChangeSceneResult;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.service.cloud.device.compat.CompatDelegateKtKt;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.cr.visualintercom.request.scene.ManagerSceneRequest;
import hik.pm.service.ezviz.device.data.source.DeviceRepository;
import hik.pm.service.ezviz.device.data.source.IDeviceRepositoryDelegate;
import hik.pm.service.ezviz.device.model.DataResult;
import hik.pm.service.ezviz.device.model.DeviceModel;

/**
 * The indoor station as the program reaches it: the device list handed to the module through its
 * Gaia API, the detail page, a scene switch on the station and the unlock QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class VisualIntercomApiTest {
    private static final String SERIAL = "Q10000001";
    private IVisualIntercomApi api;

    @Before
    public void setUp() {
        StandInDevice.get().reset();
        Gaia.init(RuntimeEnvironment.getApplication());
        // the device-model delegate the cloud repository registers on first use (the clouds
        // themselves are not needed here)
        CompatDelegateKtKt.registerPropertyDelegate();
        final CloudDevice station = new CloudDevice();
        station.setSerialNo(SERIAL);
        station.setName("Indoor station");
        station.setCategoryRaw("VIS");
        DeviceRepository.getInstance().setDelegate(new IDeviceRepositoryDelegate() {
            @Override
            public DeviceModel getDevice(String deviceId) {
                return SERIAL.equals(deviceId) ? station : null;
            }

            @Override
            public DataResult<List<DeviceModel>> fetchAllDevices() {
                return new DataResult<List<DeviceModel>>(Collections.<DeviceModel>singletonList(station));
            }
        });
        api = Gaia.getApi(IVisualIntercomApi.class);
        api.updateDeviceList();
    }

    @Test
    public void detailPageOpensTheStationHome() {
        assertNotNull(IndoorDeviceStore.getInstance().getDeviceBySerial(SERIAL));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        api.startVisualIntercomDetailPage(host, SERIAL);

        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(RootActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SERIAL, next.getStringExtra("DEVICE_SERIAL"));
    }

    @Test
    public void unknownStationOpensNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        api.startVisualIntercomDetailPage(host, "OTHER");

        assertNull(Shadows.shadowOf(host).getNextStartedActivity());
    }

    /** The station reached over the LAN (device SDK login on its address), as a direct device. */
    private static IndoorDevice directlyConnected() {
        IndoorDevice device = IndoorDeviceStore.getInstance().getDeviceBySerial(SERIAL);
        DirectConnectDevice direct = new DirectConnectDevice();
        direct.setIp("127.0.0.1");
        direct.setPort(8000);
        direct.setUsername("admin");
        direct.setPassword("");
        device.setDirectConnectDevice(direct);
        device.setRType(EntityDevice.RType.IP);
        device.setEncodeType("UTF-8");
        return device;
    }

    @Test
    public void sceneSwitchReachesTheStationAndReadsBack() {
        directlyConnected();
        ChangeSceneResult result = new SceneBusiness(SERIAL).changeScene(2).blockingFirst();

        assertTrue(result.getResult());
        IndoorDevice device = IndoorDeviceStore.getInstance().getDeviceBySerial(SERIAL);
        assertEquals(Integer.valueOf(2), new ManagerSceneRequest(device).getSignalMap().getData());
    }

    @Test
    public void unlockQrCodeIsMadeFromTheStationsKey() {
        StandInDevice.get().put("/ISAPI/VideoIntercom/QRCodeInfo", "<QRCodeInfo><cardNo>12345678</cardNo>"
                + "<generateTime>2024-01-01T00:00:00</generateTime><encryptionKey>0123456789abcdef</encryptionKey>"
                + "<initializationVector>fedcba9876543210</initializationVector></QRCodeInfo>");
        IndoorDevice device = directlyConnected();
        QRCodeUnlockConfigBusiness business = QRCodeUnlockConfigBusiness.getInstance();

        assertTrue(business.fetchUnlockConfig(device).blockingFirst());
        assertEquals("12345678", device.getCardNo());
        assertTrue(business.generateQrCode(300, 300));
        assertNotNull(business.getQrCode());
    }
}
