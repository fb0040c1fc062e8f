/*
 * Signs an installer account in on a local cloud server that holds three agreements. The home view
 * model, with the account type set to installer, offers two of them, and the store reports that an
 * agreement must still be granted. Granting the offered list makes the server record both ids in
 * the order they were offered. A second load then leaves the store reporting that nothing is left
 * to grant.
 */
package hik.pm.business.sinstaller.ui.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Application;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.result.Resource;
import hik.pm.service.hikcloud.account.AccountType;
import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.service.sentinelsinstaller.data.user.Agreement;
import hik.pm.service.sentinelsinstaller.data.user.UserAgreementStore;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/** The installer home asks for the installer's agreements; once signed, the cloud reports them signed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserAgreementsTest {

    @Test
    public void installerSignsTheAgreementsTheHomePageOffers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        SharedPreferenceUtil2.init("prefs_data", app);
        CloudStandInServer server = new CloudStandInServer().startServer();
        CloudState state = server.getState();
        CloudState.Account account = state.account("13800000006");
        StandInClouds.signIn(server.getBaseUrl(), state.issueToken(account));
        CloudState.Agreement privacy = state.agreement(3, "Privacy", "http://127.0.0.1/privacy");
        CloudState.Agreement licence = state.agreement(4, "Licence", "http://127.0.0.1/licence");
        // This third agreement is created but is not among the two offered, which the size check
        // of 2 below proves.
        state.agreement(5, "End-user privacy", "http://127.0.0.1/end-user");
        HikCloudAccount.init(app);
        // The account type is set before the home loads; with it, the privacy and licence
        // agreements are the ones offered.
        HikCloudAccount.setAccountType(AccountType.INSTALLER_ACCOUNT_TYPE);

        HomeViewModel home = new HomeViewModel();
        home.loadUserAgreements();
        // The load finishes on another thread, so this polls until the LiveData holds a value.
        idleUntil(() -> home.observeAgreements().getValue() != null);
        Resource<List<Agreement>> offered = home.observeAgreements().getValue();
        assertEquals(2, offered.getData().size());
        // While unsigned agreements are offered, the store says they must be granted.
        assertTrue(UserAgreementStore.getInstance().isGrantUserAgreement());

        home.grantUserAgreement(offered.getData());
        // This waits on the server's own record of signatures, not on the app, so the grant has
        // really reached the cloud.
        idleUntil(() -> account.signedAgreements.size() == 2);
        // Privacy comes before licence, matching the order of the offered list that was passed in.
        assertEquals(Arrays.asList(privacy.id, licence.id), account.signedAgreements);

        home.loadUserAgreements();
        // This compares by reference: a new Resource object means the second load has published,
        // even if its contents look alike.
        idleUntil(() -> home.observeAgreements().getValue() != offered);
        // Both agreements are now signed, so nothing remains to grant.
        assertFalse(UserAgreementStore.getInstance().isGrantUserAgreement());
        server.stop();
    }
}
