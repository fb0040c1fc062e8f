package hik.pm.business.frontback;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.frontback.entity.FrontBackDevice;
import hik.pm.service.coredata.frontback.store.FrontBackStore;
import hik.pm.service.ezviz.account.agent.AccountAgent;
import hik.pm.service.ezviz.sdkextensions.http.EzHttpHelper;
import hik.pm.service.ezviz.sdkextensions.http.RetrofitEzvizHelper;
import hik.pm.service.ezviz.sdkextensions.http.RetrofitFactory;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDKConstant;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * A camera of the front-back module's tests: the EZVIZ SDK, the link cloud and the EZVIZ web APIs signed in on
 * the cloud stand-in (as the start-up leaves them), the camera on the account and in the module's store (as the
 * device list puts it).
 */
public final class FrontBackCamera {
    /** The camera as the cloud stand-in keeps it. */
    public final CloudState.Device cloud;
    private final String serial;

    public FrontBackCamera(CloudStandInServer server, String serial) {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil2.init("prefs_data", app);
        Gaia.init(app);
        CloudState state = server.getState();
        CloudState.Account account = state.account(state.ezvizLoginMobile);
        final String token = state.issueToken(account);
        String url = server.getBaseUrl();
        new AccountAgent.Builder().setUrls(url, url).setPlatform(EZSDKConstant.EzvizPlatform.OPEN_ONLINE).init(app, "key");
        EZSDK.getInstance().setAccessToken2(token);
        cloud = state.device(serial);
        cloud.accountId = account.id;
        StandInClouds.signIn(url, token);
        RetrofitFactory.configure(url, "client", () -> token);
        RetrofitEzvizHelper.INSTANCE.setBaseUrl(url);
        EzHttpHelper.INSTANCE.setBaseUrl(url);

        CloudDevice cloudDevice = new CloudDevice();
        cloudDevice.setSerialNo(serial);
        FrontBackDevice device = new FrontBackDevice();
        device.setDeviceName("Camera");
        device.setCloudDevice(cloudDevice);
        FrontBackStore.getInstance().addDevice(device);
        this.serial = serial;
    }

    /** Takes the camera out of the module's store. */
    public void remove() {
        FrontBackStore.getInstance().deleteDevice(serial);
    }
}
