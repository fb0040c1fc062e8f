/*
 * Signs an account in on a local cloud server and gives it a project with one device. It saves
 * sixteen name changes of that device through SentinelsInstallerBusiness, then checks that
 * MessageViewModel pages the project's operation log: fifteen entries newest first, then the last
 * one appended, with hasMoreLogs turning false. A second test reads a type 7 record with Jackson
 * and checks the log text built from its two device serials.
 */
package hik.pm.business.sinstaller.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.cloud.StandInClouds.idleUntil;

import android.app.Application;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.sentinelsinstaller.business.project.SentinelsInstallerBusiness;
import hik.pm.service.sentinelsinstaller.data.message.OperationRecord;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/** A project's operation log lists the installer's changes from the installer cloud, a page at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OperationLogTest {

    @Test
    public void projectLogListsTheChangesPageByPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        SharedPreferenceUtil2.init("prefs_data", app);
        CloudStandInServer server = new CloudStandInServer().startServer();
        CloudState state = server.getState();
        CloudState.Account account = state.account("13800000004");
        // The business calls below run with this account's token, so the server files the changes
        // under this account.
        StandInClouds.signIn(server.getBaseUrl(), state.issueToken(account));
        CloudState.Project project = state.project(account, "Depot");
        CloudState.Device gate = state.device("P0000001");
        // The device is tied to the account and the project, so its updates land in this project's
        // operation log.
        gate.accountId = account.id;
        gate.projectId = project.id;
        AtomicInteger saved = new AtomicInteger();
        // Sixteen is one more than the first page of fifteen asserted below, so a second page
        // holds exactly one entry.
        for (int i = 1; i <= 16; i++) {
            Map<String, String> params = new HashMap<>();
            params.put("deviceSerial", gate.serial);
            params.put("projectId", project.id);
            params.put("deviceName", "Gate " + i);
            new SentinelsInstallerBusiness().updateDeviceInfo(params).subscribe(ok -> saved.incrementAndGet());
            // The lambda cannot capture the loop variable i, so it reads this effectively final
            // copy.
            int count = i;
            // Each save is awaited before the next is sent, so the records are stored in order
            // from Gate 1 to Gate 16, which the order checks below rely on.
            idleUntil(() -> saved.get() == count);
        }

        MessageViewModel viewModel = new MessageViewModel();
        // With true the list starts from the first page; the later call with false appends the
        // next page, as the size going from 15 to 16 shows.
        viewModel.loadOperationLogs(project.id, true);
        idleUntil(() -> viewModel.getOperationLogs().getValue() != null);
        List<MessageListItemViewModel> logs = viewModel.getOperationLogs().getValue();
        assertEquals(15, logs.size());
        // The newest change comes first: index 0 is Gate 16, the last name saved.
        assertEquals("Gate 16", logs.get(0).getOperatedObjectDesc());
        // Only 15 of the 16 records are shown, so another page is expected.
        assertTrue(viewModel.hasMoreLogs());

        viewModel.loadOperationLogs(project.id, false);
        // The value is already non-null from the first page, so this waits for the size to reach
        // 16 instead.
        idleUntil(() -> viewModel.getOperationLogs().getValue().size() == 16);
        // Index 15 is the oldest record, the first name saved.
        assertEquals("Gate 1", viewModel.getOperationLogs().getValue().get(15).getOperatedObjectDesc());
        assertFalse(viewModel.hasMoreLogs());
        server.stop();
    }

    /** A receive-deposit record of two devices reads as the header, the quoted serials and the closing words. */
    @Test
    public void receiveDepositRecordListsItsDevicesAndTheClosingWords() throws Exception {
        Gaia.init(RuntimeEnvironment.getApplication());
        // Only the type and the two detail serials are given, so the expected text depends on
        // those alone.
        OperationRecord record = new ObjectMapper().registerModule(new KotlinModule.Builder().build()).readValue(
                "{\"type\":7,\"details\":[{\"deviceSerial\":\"A1\"},{\"deviceSerial\":\"B2\"}]}",
                OperationRecord.class);
        // The expected text is the header, each serial inside curly quotes with one separator
        // between the two, and then the closing words.
        assertEquals("Get device\u201cA1\u201d\u3001\u201cB2\u201dTrust application",
                new MessageListItemViewModel(record).getLogContent());
    }
}
