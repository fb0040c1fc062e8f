/*
 * Checks that UpgradeRequest.upgradeDevice sends its request to the base URL set on
 * UpgradeRetrofit, here CloudStandInServer. The test gives the server an account, a token for it,
 * and a device owned by that account with a newer version on record. It runs the suspend call with
 * runBlocking and then reads the device's upgrade status from the server state. The finally block
 * stops the server even when an assertion fails.
 */
package hik.pm.service.sentinelsinstaller.request.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.videogo.openapi.EZOpenSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hik.pm.frame.gaia.extensions.result.Result;
import hik.pm.service.sentinelsinstaller.data.upgrade.UpgradeParam;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

/** The installer's device upgrade goes to the EZVIZ server its base-URL setting names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeRequestTest {

    @Test
    public void upgradeStartsOnTheServerTheSettingNames() throws Exception {
        CloudStandInServer server = new CloudStandInServer().startServer();
        try {
            // The SDK library is initialised before any request is made.
            EZOpenSDK.initLib(RuntimeEnvironment.getApplication(), "key");
            CloudState state = server.getState();
            CloudState.Account account = state.account("13800000001");
            String token = state.issueToken(account);
            CloudState.Device device = state.device("Q00000001");
            // Ties the device to the token's account and gives it a newer version on record.
            device.accountId = account.id;
            device.newestVersion = "V1.1.0 build 210101";
            // Must be set before the request runs, so the call goes to the local server.
            UpgradeRetrofit.INSTANCE.setBaseUrl(server.getBaseUrl());

            // The token, the serial Q00000001 and 0 are the three values the request is built
            // from.
            UpgradeParam param = new UpgradeParam(token, "Q00000001", 0);
            // Calls the suspend function from Java. The lambda gets runBlocking's continuation and
            // passes it as the last argument, and runBlocking returns the result once the call
            // completes.
            Result<?> result = (Result<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> new UpgradeRequest().upgradeDevice(param, (Continuation) c));

            assertNull(result.getError());
            // Only a request that reached the server could have moved the device's state to
            // UPGRADE_RUNNING.
            assertEquals(CloudState.UPGRADE_RUNNING, device.upgradeStatus);
        } finally {
            server.stop();
        }
    }
}
