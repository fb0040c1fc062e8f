/*
 * Checks which EZVIZ access token FlutterTokenAccount signs requests with. After sign-in, the link
 * cloud token is handed to it. refreshAccessToken(true) must settle on the EZVIZ account's token,
 * and refreshAccessToken(false) on a different project token. Both tokens must be issued to the
 * same server account. idleUntil waits on the holder's flags between the steps, so each refresh
 * has finished before buildRequestInfo reads its token.
 */
package hik.pm.service.hikcloud.account.flutter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.ezviz.account.agent.AccountAgent;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDKConstant;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * The access-token refresh the video list asks for: both EZVIZ access tokens of the signed-in account
 * come from the link cloud, and the one for the device's kind signs the relay's requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlutterTokenAccountTest {

    @Test
    public void refreshUsesTheEzvizAccountsTokenOrTheProjectsByDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        SharedPreferenceUtil2.init("prefs_data", app);
        CloudStandInServer server = new CloudStandInServer().startServer();
        CloudState state = server.getState();
        CloudState.Account account = state.account("13800000005");
        // signIn returns the token that is handed to setToken below.
        String token = StandInClouds.signIn(server.getBaseUrl(), state.issueToken(account));
        // AccountAgent is pointed at the local server for both URLs on the OPEN_ONLINE platform
        // before any refresh is asked for.
        new AccountAgent.Builder().setUrls(server.getBaseUrl(), server.getBaseUrl())
                .setPlatform(EZSDKConstant.EzvizPlatform.OPEN_ONLINE).init(app, "key");
        FlutterTokenAccount tokens = FlutterTokenAccount.Companion.getInstance();
        tokens.setToken(token); // as the login channel hands it over

        tokens.refreshAccessToken(true);
        // Done once an alternate token exists and the current token is the EZVIZ one.
        idleUntil(() -> !tokens.getAlternateToken().isEmpty() && !tokens.isCurrentDifferentFromEzviz());
        String ezvizToken = tokens.buildRequestInfo("C0000001").getToken();
        assertFalse(ezvizToken.isEmpty());
        // assertSame: the server resolves the token back to the very Account object it was issued
        // for.
        assertSame(account, state.byToken(ezvizToken));

        tokens.refreshAccessToken(false);
        // After the refresh with false, the current token must be the project's, no longer the
        // EZVIZ one.
        idleUntil(() -> !tokens.isCurrentDifferentFromProject() && tokens.isCurrentDifferentFromEzviz());
        String projectToken = tokens.buildRequestInfo("C0000001").getToken();
        // The project token differs from the alternate token held, yet it resolves to the same
        // account.
        assertNotEquals(tokens.getAlternateToken(), projectToken);
        assertSame(account, state.byToken(projectToken));
        server.stop();
    }
}
