package hik.pm.business.smartlock.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.hikvision.netsdk.StandInDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.api.ISmartLockApi;
import hik.pm.business.smartlock.common.SmartLockType;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.smartlock.constant.SMARTLOCK_MODE;
import hik.pm.service.coredata.smartlock.entity.NetBoxDevice;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.service.corerequest.base.SCUserIdManager;
import hik.pm.service.ezviz.account.agent.AccountAgent;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDKConstant;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

/**
 * A net box lock's settings page as its detail page opens it: the name row opens the name page,
 * and the typed name is written to the box and kept on the lock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartLockSettingTest {
    private static final String BOX = "Q00000051";
    private static final String LOCK = "L00000051";
    private CloudStandInServer server;
    private SmartLockDevice lock;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        SharedPreferenceUtil2.init("sentinels_prefs2", app);
        Gaia.getApi(ISmartLockApi.class).initRealm(app, 4);
        server = new CloudStandInServer().startServer();
        CloudState state = server.getState();
        new AccountAgent.Builder().setUrls(server.getBaseUrl(), server.getBaseUrl())
                .setPlatform(EZSDKConstant.EzvizPlatform.OPEN_ONLINE).init(app, "key");
        EZSDK.getInstance().setAccessToken2(state.issueToken(state.account(state.ezvizLoginMobile)));

        CloudDevice cloudDevice = new CloudDevice();
        cloudDevice.setSerialNo(BOX);
        NetBoxDevice box = new NetBoxDevice();
        box.setDeviceSerial(BOX);
        box.setCloudDevice(cloudDevice);
        box.setDeviceType(SMARTLOCK_MODE.SMARTLOCK_TYPE_NETBOX);
        Map<String, NetBoxDevice> boxes = new HashMap<>();
        boxes.put(BOX, box);
        NetBoxDeviceStore.getInstance().addNetBoxDeviceList(boxes);
        lock = new SmartLockDevice(LOCK, false, "Front");
        lock.setLockID(2);
        lock.setBuildDate("2020-01-01T00:00:00");
        NetBoxDeviceStore.getInstance().putSmartLock(BOX, lock);
    }

    @After
    public void tearDown() {
        StandInDevice.get().reset();
        NetBoxDeviceStore.getInstance().clearNetBoxDeviceMap();
        SCUserIdManager.getInstance().clearUserIds();
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void lockNameTypedOnTheNamePageIsWrittenToTheBoxAndKept() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("BOX_SERIAL", BOX);
        bundle.putString("SMARTLOCK_SERIAL", LOCK);
        bundle.putSerializable("SMART_LOCK_TYPE", SmartLockType.NETBOX_SMART_LOCK);
        intent.putExtras(bundle);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        settings.findViewById(R.id.locknamell).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SetSmartLockNameActivity.class.getName(), next.getComponent().getClassName());
        SetSmartLockNameActivity namePage = Robolectric.buildActivity(SetSmartLockNameActivity.class, next).setup().get();
        ((EditText) namePage.findViewById(R.id.smartlock_name_text)).setText("Backdoor");
        namePage.findViewById(R.id.set_smartlock_name_btn).performClick();
        waitFor(() -> "Backdoor".equals(lock.getLockName()));

        assertEquals("Backdoor", lock.getLockName());
        String sent = StandInDevice.get().body("/ISAPI/VideoIntercom/SmartLock/0/addSmartLock");
        assertTrue(String.valueOf(sent), sent != null && sent.contains("Backdoor") && sent.contains(LOCK));
    }
}
