/*
 * Tests ValidTimeJsonParse both ways. The first test formats a UserValidTime to JSON and parses it
 * back, expecting the weekday mask, the times of day and the dates. The second parses hand-written
 * JSON: unset dates read as -1, and a weekday listed twice makes the parse return null.
 */
package hik.pm.service.corerequest.smartlock.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import hik.pm.service.coredata.smartlock.entity.UserValidTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValidTimeJsonParseTest {

    @Test
    public void validTimeSentToTheLockReadsBackTheSame() {
        Calendar start = Calendar.getInstance();
        // Dates are set to whole seconds with zero milliseconds so the start date can be compared
        // exactly.
        start.set(2024, Calendar.MARCH, 9, 0, 0, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = Calendar.getInstance();
        end.set(2024, Calendar.APRIL, 1, 23, 59, 59);
        end.set(Calendar.MILLISECOND, 0);
        UserValidTime time = new UserValidTime();
        time.setWeekAvail(0b0010101); // Monday, Wednesday, Friday
        // Times of day are seconds from midnight: 8 * 3600 + 30 * 60 = 30600, which is 08:30:00,
        // and 18 * 3600 + 5 = 64805, which is 18:00:05.
        time.setStartTime(8 * 3600 + 30 * 60);
        time.setEndTime(18 * 3600 + 5);
        time.setStartDate(start.getTimeInMillis());
        time.setEndDate(end.getTimeInMillis());

        String json = ValidTimeJsonParse.formatValidTimeJson(time);
        UserValidTime read = ValidTimeJsonParse.parseValidTime(json);

        assertEquals(0b0010101, read.getWeekAvail());
        assertEquals(8 * 3600 + 30 * 60, read.getStartTime());
        assertEquals(18 * 3600 + 5, read.getEndTime());
        assertEquals(start.getTimeInMillis(), read.getStartDate());
        // The end date is compared in whole seconds only.
        assertEquals(end.getTimeInMillis() / 1000, read.getEndDate() / 1000);
    }

    @Test
    public void unsetDatesReadAsMinusOneAndARepeatedWeekdayIsRefused() {
        // The begin date is all zeros and the end date is empty; both read back as -1.
        String unset = "{\"ValidPeriodCfg\":{\"enable\":true,\"beginDateTime\":\"0000-00-00T00:00:00+08:00\","
                + "\"endDateTime\":\"\",\"TimeRange\":{\"beginTime\":\"00:00:00\",\"endTime\":\"23:59:59\","
                + "\"dayOfWeekList\":[1,7]}}}";
        UserValidTime read = ValidTimeJsonParse.parseValidTime(unset);
        assertEquals(-1L, read.getStartDate());
        assertEquals(-1L, read.getEndDate());
        // Day n sets bit n - 1, so days 1 and 7 give 1 + 64 = 65, matching the first test, where
        // bits 0, 2 and 4 are days 1, 3 and 5.
        assertEquals(1 + 64, read.getWeekAvail());

        String repeated = unset.replace("[1,7]", "[2,2]");
        // The same weekday twice, [2,2], makes the whole parse return null.
        assertNull(ValidTimeJsonParse.parseValidTime(repeated));
    }
}
