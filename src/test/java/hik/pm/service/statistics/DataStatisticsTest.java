/*
 * Checks that, in debug mode, reporting an add-device type writes exactly one log line that
 * contains the reported value.
 */
package hik.pm.service.statistics;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataStatisticsTest {

    @Test
    public void reportedEventIsLoggedInDebugMode() {
        DataStatistics.init(RuntimeEnvironment.getApplication(), "key");
        DataStatistics.setDebugMode(true);
        // The log is a shared singleton, so any earlier lines are cleared before counting.
        StatisticsLogcat.Companion.getInstance().clearLogs();

        AddDeviceStatistics.reportAddType("qrcode");

        List<String> lines = StatisticsLogcat.Companion.getInstance().getLogLines();
        assertTrue(lines.toString(), lines.size() == 1 && lines.get(0).contains("qrcode"));
    }
}
