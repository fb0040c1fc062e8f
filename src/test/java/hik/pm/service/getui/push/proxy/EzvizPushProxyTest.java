/*
 * Registers this install's Getui client id for an EZVIZ user on a local server. setUp initialises
 * the EZVIZ SDK and points it at the server. The test gives the SDK an access token for one
 * account and starts EzvizPushProxy on an activity. It then hands over the client id until the
 * server has recorded a registration under that account's number.
 */
package hik.pm.service.getui.push.proxy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.igexin.sdk.PushManager;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EzvizAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

/** Push registration: the Getui client id of this install is registered for the EZVIZ user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EzvizPushProxyTest {
    private CloudStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new CloudStandInServer().startServer();
        Application app = RuntimeEnvironment.getApplication();
        // The SDK is initialised with the application first, and both of its server URLs are then
        // set to the local server's base URL.
        EZOpenSDK.initLib(app, "app-key");
        EzvizAPI.getInstance().setServerUrl(server.getBaseUrl(), server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void clientIdIsRegisteredForTheSignedInUser() throws Exception {
        CloudState state = server.getState();
        // The token belongs to account 13800000001, the same key the registration is looked up by
        // below.
        EZOpenSDK.getInstance().setAccessToken(state.issueToken(state.account("13800000001")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new EzvizPushProxy(new GetuiPush()).init(activity);
        // The push service hands over the client id once the SDK has started.
        for (int i = 0; i < 500 && !state.pushRegistrations.containsKey("13800000001"); i++) {
            Thread.sleep(30);
            PushManager.getInstance().onClientId(activity, "cid-1");
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("cid-1", state.pushRegistrations.get("13800000001"));
    }
}
