/*
 * Runs ProjectBindingActivity under Robolectric against CloudStandInServer. The server's URL goes
 * into the cloud.url and cloud.manager.url properties once for the whole class. Before each test,
 * a token for an installer account is set on FlutterTokenAccount and the page is opened for one of
 * that account's projects; the page's first content child is the ReactRootView. callBridge invokes
 * SIExitToNativeInstaller on the SIReactNativeBridge module by reflection, passing one of the
 * commands the page handles: showRandom, gotoQRBind or gotoWeChat. shareAnswer builds the intent
 * WeChat would send to WXEntryActivity, so the page's reaction to a cancelled or successful share
 * can be checked.
 */
package hik.pm.service.reactnative.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactMethod;
import com.hikvision.cloudlink.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import hik.pm.business.sinstaller.ui.project.ui.ProjectBindingActivity;
import hik.pm.service.hikcloud.account.flutter.FlutterTokenAccount;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;

/**
 * The installer's owner-binding page, a React Native screen: it shows the "Project" component, the
 * component's calls to the native bridge reach the page (random code, WeChat invitation), and a WeChat
 * share that succeeded closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class RnProjectActivityTest {
    private ProjectBindingActivity page;
    private ReactRootView root;

    private static CloudStandInServer clouds;

    /** Before the App starts: its start-up points the clouds at the stand-in. */
    @BeforeClass
    public static void startClouds() throws Exception {
        // The server has to be running before its base URL can be read into the properties.
        clouds = new CloudStandInServer().startServer();
        System.setProperty("cloud.url", clouds.getBaseUrl());
        System.setProperty("cloud.manager.url", clouds.getBaseUrl());
    }

    @AfterClass
    public static void stopClouds() {
        clouds.stop();
    }

    @Before
    public void openTheBindingPage() {
        // the installer signed in on the Flutter side, with a project of theirs
        CloudState state = clouds.getState();
        // The account, token and project all come from the same CloudState, so the token and the
        // project belong to the same account.
        CloudState.Account installer = state.account("13800000002");
        FlutterTokenAccount.Companion.getInstance().setToken(state.issueToken(installer));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectBindingActivity.class)
                .putExtra("projectId", state.project(installer, "Villa").id)
                .putExtra("initialName", "Owner");
        // setup() takes the activity through create, start and resume, so the React root view
        // exists when the next line looks it up.
        page = Robolectric.buildActivity(ProjectBindingActivity.class, intent).setup().get();
        // This assumes the ReactRootView is the first child of the content frame. The cast fails
        // if anything else comes first.
        root = (ReactRootView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** As the component's JavaScript calls the bridge's @ReactMethod. */
    private void callBridge(String message) throws Exception {
        // getCurrentReactContext returns null until the React instance has been created, so this
        // chain needs the page's context to be ready already.
        NativeModule bridge = root.getReactInstanceManager().getCurrentReactContext().getCatalystInstance()
                .getNativeModule("SIReactNativeBridge");
        Method method = bridge.getClass().getMethod("SIExitToNativeInstaller", String.class);
        // Confirms the method is exported to JavaScript, so calling it by reflection matches a
        // call from the component.
        assertTrue(method.isAnnotationPresent(ReactMethod.class));
        // Anything the bridge method throws comes out wrapped in an InvocationTargetException and
        // fails the test.
        method.invoke(bridge, message);
    }

    @Test
    public void bindingPageShowsItsComponentAndTheBridgeReachesThePage() throws Exception {
        // The root view must have been started with module name Project, with the initialName
        // extra passed into its app properties.
        assertEquals("Project", root.getJSModuleName());
        assertEquals("Owner", root.getAppProperties().getString("initialName"));

        callBridge("showRandom");

        // the random-code keyboard
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The random-code dialog is recognised by its passwordinputview.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.passwordinputview) != null);
    }

    /** The component's QR entry opens the owner-code scanner for the page's project. */
    @Test
    public void qrBindingOpensTheOwnerCodeScannerForTheProject() throws Exception {
        // The permission is granted before calling the bridge, so the camera permission is already
        // held when the page handles gotoQRBind.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        callBridge("gotoQRBind");

        // Returns the earliest startActivityForResult call that has not been read yet.
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(hik.pm.business.sinstaller.ui.project.ui.ProjectScanActivity.class.getName(),
                scan.intent.getComponent().getClassName());
        // The project id extra is passed through unchanged from the page's own intent, and the
        // scanner must be started with request code 10000.
        assertEquals(page.getIntent().getStringExtra("projectId"), scan.intent.getStringExtra("projectId"));
        assertEquals(10000, scan.requestCode);
    }

    @Test
    public void aWeChatInviteWithoutWeChatWarns() throws Exception {
        callBridge("gotoWeChat");
        // the invitation comes from the installer cloud, then WeChat is looked for
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The toast uses a custom view, so the text is read from its toast_text view. The expected
        // literal must match the shown text exactly.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(hik.pm.widget.R.id.toast_text);
        assertEquals("您未安装微信，无法分享", text.getText().toString());
    }

    @Test
    public void onlyASucceededWeChatShareClosesTheBindingPage() {
        // A cancelled share must finish the entry activity but leave the binding page open.
        WXEntryActivity cancelled = shareAnswer(BaseResp.ErrCode.ERR_USER_CANCEL);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());
        assertFalse(page.isFinishing());

        // Only ERR_OK finishes both the entry activity and the binding page.
        WXEntryActivity entry = shareAnswer(BaseResp.ErrCode.ERR_OK);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(entry.isFinishing());
        assertTrue(page.isFinishing());
    }

    /** WeChat's answer to the share, as the WeChat app hands it to WXEntryActivity. */
    private static WXEntryActivity shareAnswer(int errCode) {
        // The response carries only the error code. toBundle writes it into the extras that are
        // copied onto the intent.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        // The content, sdk version and package must be exactly the values passed to the checksum
        // call below. If one of them changes, the checksum call needs the same change.
        int sdkVersion = 0x28000000;
        // The extra keys are the ones the WeChat SDK reads from an incoming message, and the
        // command type comes from the response itself.
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", resp.getType())
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        // Only create() runs, so the test expects the entry activity to handle the answer during
        // onCreate.
        return Robolectric.buildActivity(WXEntryActivity.class, answer).create().get();
    }
}
