package standin.cloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.widget.EditText;
import android.os.Looper;

import hik.pm.service.ezviz.account.agent.AccountAgent;
import hik.pm.service.ezviz.device.R;
import hik.pm.service.ezviz.device.view.ModifyDeviceNameActivity;
import hik.pm.service.isapi.api.BaseRetrofitHelper;
import hik.pm.service.isapi.api.IsapiRequestInfo;
import hik.pm.service.isapi.api.RetrofitConfig;
import hik.pm.service.isapi.api.RetrofitFactory;
import hik.pm.service.isapi.api.TokenProvider;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDKConstant;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowInstrumentation;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test set-up shared by the tests that reach the clouds: points the program's cloud clients
 * (RetrofitFactory's installer and link clouds, the ISAPI relay) at one base URL, signed with
 * one token, as the start-up does with the signed-in account.
 */
public final class StandInClouds {
    private StandInClouds() {
    }

    /** Signs the cloud clients in at baseUrl (a cloud stand-in server's) with token; returns token. */
    public static String signIn(String baseUrl, final String token) {
        BaseRetrofitHelper.setBaseUrl(baseUrl + "api/hikvision/");
        RetrofitFactory.init(new RetrofitConfig(baseUrl, baseUrl, "key", "1.0", "client", new TokenProvider() {
            @Override
            public String getToken() {
                return token;
            }

            @Override
            public String getRefreshToken() {
                return "";
            }

            @Override
            public String getAccountId() {
                return "";
            }

            @Override
            public IsapiRequestInfo buildRequestInfo(String deviceSerial) {
                return new IsapiRequestInfo(token, "", Collections.<String, String>emptyMap());
            }
        }));
        return token;
    }

    /** The EZVIZ SDK as the start-up sets it up, its web APIs at baseUrl, signed in with token. */
    public static void signInEzviz(Application app, String baseUrl, String token) {
        new AccountAgent.Builder().setUrls(baseUrl, baseUrl)
                .setPlatform(EZSDKConstant.EzvizPlatform.OPEN_ONLINE).init(app, "key");
        EZSDK.getInstance().setAccessToken2(token);
    }

    /** No cloud reached: the clients point at this machine with no token. */
    public static void signedOut() {
        signIn("http://127.0.0.1/", "");
    }

    /**
     * Runs the main looper until done holds, for up to 15 s (a loaded machine answers slowly), then
     * once more: the one wait of the tests whose pages answer from other threads.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Closes the pages a test has opened, as a user leaving them does: their view models drop the
     * answers still on the way, which would otherwise reach the pages in the next test, or in its
     * set-up (Robolectric idles the main looper there, once Gaia is reset).
     */
    public static void closePages() {
        Instrumentation host = ShadowInstrumentation.getInstrumentation();
        for (Activity page : new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED))) {
            host.callActivityOnPause(page);
            host.callActivityOnStop(page);
            host.callActivityOnDestroy(page);
        }
    }

    /** The name page that opener has just started (the devices' shared rename), name typed and completed. */
    public static ModifyDeviceNameActivity rename(Activity opener, String name) {
        ModifyDeviceNameActivity page = Robolectric.buildActivity(ModifyDeviceNameActivity.class,
                shadowOf(opener).getNextStartedActivity()).setup().get();
        ((EditText) page.findViewById(R.id.device_name)).setText(name);
        page.findViewById(R.id.complete_btn).performClick();
        return page;
    }
}
