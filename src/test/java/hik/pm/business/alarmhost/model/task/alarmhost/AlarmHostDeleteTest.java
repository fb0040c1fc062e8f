package hik.pm.business.alarmhost.model.task.alarmhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.ezviz.account.agent.AccountAgent;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDKConstant;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

/**
 * The alarm-host settings page deletes the host from the EZVIZ account through its delete task (SDK
 * stand-in, cloud stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmHostDeleteTest {

    @Test
    public void deleteTakesTheHostOffTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        CloudStandInServer server = new CloudStandInServer().startServer();
        CloudState state = server.getState();
        CloudState.Account account = state.account(state.ezvizLoginMobile);
        new AccountAgent.Builder().setUrls(server.getBaseUrl(), server.getBaseUrl())
                .setPlatform(EZSDKConstant.EzvizPlatform.OPEN_ONLINE).init(app, "key");
        EZSDK.getInstance().setAccessToken2(state.issueToken(account));
        CloudState.Device host = state.device("Q00000009");
        host.accountId = account.id;
        AlarmHostDevice stored = new AlarmHostDevice();
        stored.setDeviceSerial(host.serial);
        AlarmHostStore.getInstance().addDevice(stored);

        List<Object> results = new ArrayList<>();
        BaseTask.TaskCallback<Boolean, ErrorPair> callback =
                new BaseTask.TaskCallback<Boolean, ErrorPair>() {
                    @Override
                    public void onSuccess(Boolean deleted) {
                        results.add(deleted);
                    }

                    @Override
                    public void onError(ErrorPair error) {
                        results.add(error);
                    }
                };
        TaskHandler.getInstance().executeSync(new DeleteDeviceTask(), host.serial, callback);

        assertEquals(Boolean.TRUE, results.get(0));
        assertNull(host.accountId);
        assertNull(AlarmHostStore.getInstance().getDevice(host.serial));

        // once gone from the account, a second delete is refused with the SDK's error
        TaskHandler.getInstance().executeSync(new DeleteDeviceTask(), host.serial, callback);
        assertEquals(2, results.size());
        assertTrue(results.get(1) instanceof ErrorPair);
        server.stop();
    }
}
