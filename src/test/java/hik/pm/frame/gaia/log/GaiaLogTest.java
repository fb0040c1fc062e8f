/*
 * Drives GaiaLog, the pool executor and GaiaError against a recording ILogger: each test swaps the
 * recorder in with Gaia.setLogger, makes its calls, then reads the recorded lines or error pairs.
 * The recorder keeps only a one-letter level and the message, dropping the tag. tearDown turns
 * logging back on and restores DefaultLogger, because Gaia keeps both past the end of a test.
 */
package hik.pm.frame.gaia.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.error.BaseGaiaError;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.frame.gaia.interfaces.external.ILogger;
import hik.pm.frame.gaia.thread.DefaultPoolExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GaiaLogTest {
    /**
     * Synchronized because the pool test's recorder is called from a worker thread while the test
     * thread polls this list.
     */
    private final List<String> lines = Collections.synchronizedList(new ArrayList<>());

    private final ILogger recorder = new ILogger() {
        @Override
        public void debug(String tag, String info) {
            lines.add("D " + info);
        }

        @Override
        public void info(String tag, String info) {
            lines.add("I " + info);
        }

        @Override
        public void warn(String tag, String info) {
            lines.add("W " + info);
        }

        @Override
        public void error(String tag, String info) {
            lines.add("E " + info);
        }
    };

    @After
    public void tearDown() {
        Gaia.setLogEnabled(true);
        Gaia.setLogger(new DefaultLogger());
    }

    @Test
    public void logsGoToTheLoggerSetUntilLoggingIsTurnedOff() {
        Gaia.setLogger(recorder);
        GaiaLog.info("T", "one");
        Gaia.setLogEnabled(false);
        // Sent while logging is off, so no logger may receive it; the first and last lines pin the
        // order of the two calls made while it is on.
        GaiaLog.error("T", "dropped");
        Gaia.setLogEnabled(true);
        GaiaLog.warn("T", "two");

        assertEquals("I one", lines.get(0));
        assertTrue(lines.get(lines.size() - 1).equals("W two"));
        assertTrue(!lines.contains("E dropped"));
    }

    @Test
    public void aFailedPoolTaskIsLoggedWithItsStack() throws Exception {
        Gaia.setLogger(recorder);
        // The task throws inside the pool; the test thread only learns of it through the warning
        // the pool logs.
        DefaultPoolExecutor.getInstance().submit(() -> {
            throw new IllegalStateException("boom");
        });
        // Polls at most 750 times 20 ms, about 15 seconds, and stops at the first recorded line.
        for (int i = 0; i < 750 && lines.isEmpty(); i++) {
            TimeUnit.MILLISECONDS.sleep(20);
        }
        assertTrue(lines.get(0).startsWith("W Running task appeared exception!"));
        assertTrue(lines.get(0).contains("because [boom]"));
        // The stack in the message must include the lambda's frame, which belongs to this test
        // class.
        assertTrue(lines.get(0).contains("at hik.pm.frame.gaia.log.GaiaLogTest"));
    }

    @Test
    public void errorsBecomeTheThreadsCurrentErrorAndReachTheirListeners() throws Exception {
        Gaia.init(RuntimeEnvironment.getApplication());
        List<ErrorPair> heard = new ArrayList<>();
        BaseGaiaError netError = new BaseGaiaError() {
            @Override
            public String getErrorType() {
                return "Net";
            }
        };
        // The listener is registered for the pair of type Net and code 5; heard collects every
        // pair it is given.
        GaiaError.registerListener(heard::add, Collections.singletonList(new ErrorPair("Net", 5, "timed out")));

        // getErrorPair(5) builds a pair whose message joins the type and the code, and it becomes
        // both the current and the last error.
        ErrorPair pair = netError.getErrorPair(5);
        assertEquals("Net :5", pair.getErrorMessage());
        assertEquals(pair, GaiaError.getCurrentError());
        assertEquals(pair, GaiaError.getLastError());
        assertEquals(Collections.singletonList(new ErrorPair("Net", 5, "timed out")), heard);

        ErrorPair[] other = new ErrorPair[1];
        // A second thread reads its own current error and gets the default UnknownError pair with
        // code -1, so the error set above is held per thread.
        Thread thread = new Thread(() -> other[0] = GaiaError.getCurrentError());
        thread.start();
        thread.join();
        assertEquals(new ErrorPair("UnknownError", -1, "未知错误"), other[0]);
    }
}
