/*
 * Jackson binding of a lock user's valid-period JSON. The outer object holds one
 * ValidPeriodCfgBean under a capitalised key. That bean holds the enable flag, the two date-time
 * strings and a TimeRangeBean, also under a capitalised key. Each of the three levels skips keys
 * it does not know, and a key that is absent leaves its field at the default: false for the flag,
 * null for strings, lists and nested beans.
 */
package hik.pm.service.corerequest.smartlock.param;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The JSON of a lock user's valid period:
 * {"ValidPeriodCfg":{"enable":true,"beginDateTime":"...","endDateTime":"...",
 * "TimeRange":{"beginTime":"08:00:00","endTime":"18:00:00","dayOfWeekList":[1,2]}}}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserValidTimeJson {
    /**
     * Maps the capitalised JSON key onto this field; without the annotation Jackson would look for
     * "validPeriodCfg" and leave the field null.
     */
    @JsonProperty("ValidPeriodCfg")
    private ValidPeriodCfgBean validPeriodCfg;

    public ValidPeriodCfgBean getValidPeriodCfg() {
        return validPeriodCfg;
    }

    public void setValidPeriodCfg(ValidPeriodCfgBean validPeriodCfg) {
        this.validPeriodCfg = validPeriodCfg;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ValidPeriodCfgBean {
        private boolean enable;
        /**
         * Both date-time values stay the strings the JSON carried; nothing here parses them or
         * checks their format or order.
         */
        private String beginDateTime;
        private String endDateTime;
        /**
         * Same capitalised-key mapping as ValidPeriodCfg; a JSON without TimeRange leaves this
         * null.
         */
        @JsonProperty("TimeRange")
        private TimeRangeBean timeRange;

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public String getBeginDateTime() {
            return beginDateTime;
        }

        public void setBeginDateTime(String beginDateTime) {
            this.beginDateTime = beginDateTime;
        }

        public String getEndDateTime() {
            return endDateTime;
        }

        public void setEndDateTime(String endDateTime) {
            this.endDateTime = endDateTime;
        }

        public TimeRangeBean getTimeRange() {
            return timeRange;
        }

        public void setTimeRange(TimeRangeBean timeRange) {
            this.timeRange = timeRange;
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class TimeRangeBean {
            private String beginTime;
            private String endTime;
            /**
             * Day numbers are kept as the JSON lists them, with no range or duplicate check; null
             * when the key is absent, so check before iterating.
             */
            private List<Integer> dayOfWeekList;

            public String getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public List<Integer> getDayOfWeekList() {
                return dayOfWeekList;
            }

            public void setDayOfWeekList(List<Integer> dayOfWeekList) {
                this.dayOfWeekList = dayOfWeekList;
            }
        }
    }
}
