/*
 * Tests OpenDoorLogXmlParseByPull.parseOpenDoorLog on door-log pages built by page. The status
 * field decides paging: MORE leaves noMore false, OK sets it. A page with a non-numeric lock ID
 * parses to null, and the error type and code are posted to GaiaError.
 */
package hik.pm.service.corerequest.smartlock.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.coredata.smartlock.entity.OpenDoorLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenDoorLogXmlParseByPullTest {
    /**
     * Builds one LogData per user name, each with lock 2, open type 3 and the same time;
     * totalMatches equals the number of names.
     */
    private static String page(String status, String... users) {
        StringBuilder xml = new StringBuilder("<OpenDoorLogResult><searchID>s1</searchID>"
                + "<responseStatusStrg>" + status + "</responseStatusStrg><totalMatches>"
                + users.length + "</totalMatches><LogDataList>");
        for (String user : users) {
            xml.append("<LogData><lockID>2</lockID><userName>").append(user)
                    .append("</userName><userType>normal</userType><openDoorType>3</openDoorType>")
                    .append("<logTime>2024-03-09T10:15:30+08:00</logTime></LogData>");
        }
        return xml.append("</LogDataList></OpenDoorLogResult>").toString();
    }

    @Test
    public void eachLogEntryOfThePageIsReadAndMoreKeepsPaging() {
        OpenDoorLog log = OpenDoorLogXmlParseByPull.parseOpenDoorLog(page("MORE", "anna", "ben"));

        assertEquals(2, log.getOpenDoorInfoList().size());
        // Entries keep their page order, so index 1 is ben.
        assertEquals("ben", log.getOpenDoorInfoList().get(1).getUserName());
        assertEquals(3, log.getOpenDoorInfoList().get(0).getOpenDoorType());
        assertFalse(log.isNoMore());
        // A one-entry page with status OK reports no more pages.
        assertTrue(OpenDoorLogXmlParseByPull.parseOpenDoorLog(page("OK", "anna")).isNoMore());
    }

    @Test
    public void aBrokenReplyGivesNoLogAndPostsTheParseError() {
        // Gaia is set up here because this test reads the error that is posted.
        Gaia.init(RuntimeEnvironment.getApplication());
        // The replace makes the lock ID "x", which cannot be read as a number.
        assertNull(OpenDoorLogXmlParseByPull.parseOpenDoorLog(page("OK", "anna").replace("<lockID>2", "<lockID>x")));
        assertEquals("SmartLockError", GaiaError.getCurrentError().getErrorType());
        assertEquals(4, GaiaError.getCurrentError().getErrorCode());
    }
}
