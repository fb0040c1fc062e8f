/*
 * Turns an access-control event record into the text shown for it in the record list. A static
 * block fills four SparseIntArray tables once. Three of them map enum ordinals of minor types to
 * string resource ids, one per major type. The fourth maps pass directions to strings.
 * getDescription picks a table by the record's major type, looks up its minor type and resolves
 * the id through the given Context. A minor type missing from that table, or an unhandled major
 * type, falls back to the unknown-event string, and event records can also get a direction suffix.
 */
package hik.pm.business.accesscontrol.ui.record;

import android.content.Context;
import android.util.SparseIntArray;

import hik.pm.business.accesscontrol.R;
import hik.pm.service.data.accesscontrol.entity.record.EventRecord;

import static hik.pm.service.data.accesscontrol.constant.RecordConstant.RecordDirection.*;
import static hik.pm.service.data.accesscontrol.constant.RecordConstant.RecordMinorType.*;

class DescriptionFinder {
    /**
     * Keys are RecordMinorType ordinals and values are string resource ids; the constructor
     * argument is only an initial capacity, not a limit.
     */
    private static final SparseIntArray alarmDescriptions = new SparseIntArray(8);
    /**
     * Network and power-state minor types, read only for MAJOR_EXCEPTION records.
     */
    private static final SparseIntArray exceptionDescriptions = new SparseIntArray(4);
    /**
     * Credential, verification and door minor types for MAJOR_EVENT. It holds more entries than
     * its initial capacity, which SparseIntArray grows as needed.
     */
    private static final SparseIntArray eventDescriptions = new SparseIntArray(33);
    /**
     * Only DIRECTION_IN and DIRECTION_OUT are entered here; used for the suffix on MAJOR_EVENT
     * descriptions.
     */
    private static final SparseIntArray directionDescriptions = new SparseIntArray(2);

    static {
        // The puts and the lookups in getDescription both use ordinal() of the same enums at run
        // time, so keys stay consistent even if the enum constants are reordered.
        alarmDescriptions.put(
                MINOR_HOST_DISMANTLE_ALARM.ordinal(), R.string.business_access_control_kEventHostDismantleAlarm);
        alarmDescriptions.put(
                MINOR_HOST_DISMANTLE_RESUME.ordinal(), R.string.business_access_control_kEventHostDismantleResume);
        alarmDescriptions.put(MINOR_CARD_READER_DISMANTLE_ALARM.ordinal(), R.string.business_access_control_kEventCardReaderDismantleAlarm);
        alarmDescriptions.put(MINOR_CARD_READER_DISMANTLE_RESUME.ordinal(), R.string.business_access_control_kEventCardReaderDismantleResume);
        alarmDescriptions.put(MINOR_CASE_SENSOR_ALARM.ordinal(), R.string.business_access_control_kEventCaseSensorAlarm);
        alarmDescriptions.put(MINOR_CASE_SENSOR_RESUME.ordinal(), R.string.business_access_control_kEventCaseSensorResume);
        alarmDescriptions.put(MINOR_SECURITY_MODULE_DISMANTLE_ALARM.ordinal(), R.string.business_access_control_kEventSecurityModuleDismantleAlarm);
        alarmDescriptions.put(MINOR_SECURITY_MODULE_DISMANTLE_RESUME.ordinal(), R.string.business_access_control_kEventSecurityModuleDismantleResume);

        // Exception table: network lost or restored, and device powered on or off.
        exceptionDescriptions.put(
                MINOR_NET_BROKEN.ordinal(), R.string.business_access_control_kEventNetBroken);
        exceptionDescriptions.put(
                MINOR_NET_RESUME.ordinal(), R.string.business_access_control_kEventNetResume);
        exceptionDescriptions.put(
                MINOR_DEV_POWER_ON.ordinal(), R.string.business_access_control_kEventDevicePowerOn);
        exceptionDescriptions.put(
                MINOR_DEV_POWER_OFF.ordinal(), R.string.business_access_control_kEventDevicePowerOff);

        // Event table. Note that MINOR_INVALID_CARD maps to the card-not-added string.
        eventDescriptions.put(MINOR_LEGAL_CARD_PASS.ordinal(), R.string.business_access_control_kEventLegalCardPass);
        eventDescriptions.put(MINOR_CARD_AND_PSW_PASS.ordinal(), R.string.business_access_control_kEventCardAndPasswordPass);
        eventDescriptions.put(MINOR_CARD_AND_PSW_FAIL.ordinal(), R.string.business_access_control_kEventCardAndPasswordFail);
        eventDescriptions.put(MINOR_CARD_AND_PSW_TIMEOUT.ordinal(), R.string.business_access_control_kEventCardAndPasswordTimeout);
        eventDescriptions.put(MINOR_CARD_AND_PSW_OVER_TIME.ordinal(), R.string.business_access_control_kEventCardAndPasswordOverTime);
        eventDescriptions.put(MINOR_CARD_NO_RIGHT.ordinal(), R.string.business_access_control_kEventCardNoRight);
        eventDescriptions.put(MINOR_CARD_INVALID_PERIOD.ordinal(), R.string.business_access_control_kEventCardInvalidPeriod);
        eventDescriptions.put(MINOR_CARD_OUT_OF_DATE.ordinal(), R.string.business_access_control_kEventCardOutOfDate);
        eventDescriptions.put(MINOR_INVALID_CARD.ordinal(), R.string.business_access_control_kEventCardNotAdd);
        eventDescriptions.put(MINOR_ANTI_SNEAK_FAIL.ordinal(), R.string.business_access_control_kEventAntiSneakFail);
        eventDescriptions.put(MINOR_NOT_BELONG_MULTI_GROUP.ordinal(), R.string.business_access_control_kEventNotBelongMultiGroup);

        eventDescriptions.put(MINOR_INVALID_MULTI_VERIFY_PERIOD.ordinal(), R.string.business_access_control_kEventInvalidMultiVerifyPeriod);
        eventDescriptions.put(MINOR_MULTI_VERIFY_SUPER_RIGHT_FAIL.ordinal(), R.string.business_access_control_kEventMultiVerifySuperRightFail);
        eventDescriptions.put(MINOR_MULTI_VERIFY_REMOTE_RIGHT_FAIL.ordinal(), R.string.business_access_control_kEventMultiVerifyRemoteRightFail);
        eventDescriptions.put(MINOR_MULTI_VERIFY_SUCCESS.ordinal(), R.string.business_access_control_kEventMultiVerifySuccess);
        eventDescriptions.put(MINOR_DOOR_OPEN_ABNORMAL.ordinal(), R.string.business_access_control_kEventDoorOpenAbnormal);
        eventDescriptions.put(MINOR_DOOR_OPEN_TIMEOUT.ordinal(), R.string.business_access_control_kEventDoorOpenTimeout);
        eventDescriptions.put(MINOR_MULTI_VERIFY_NEED_REMOTE_OPEN.ordinal(), R.string.business_access_control_kEventMultiVerifyNeedRemoteOpen);
        eventDescriptions.put(MINOR_MULTI_VERIFY_SUPER_PSW_VERIFY_SUCCESS.ordinal(), R.string.business_access_control_kEventMultiVerifySuperPasswordVerifySuccess);
        eventDescriptions.put(MINOR_MULTI_VERIFY_REPEAT_VERIFY.ordinal(), R.string.business_access_control_kEventMultiVerifyRepealVerify);
        eventDescriptions.put(MINOR_MULTI_VERIFY_TIMEOUT.ordinal(), R.string.business_access_control_kEventMultiVerifyTimeout);
        eventDescriptions.put(MINOR_FINGERPRINT_COMPARE_PASS.ordinal(), R.string.business_access_control_kEventFingerprintComparePass);
        eventDescriptions.put(MINOR_FINGERPRINT_COMPARE_FAIL.ordinal(), R.string.business_access_control_kEventFingerprintCompareFail);
        eventDescriptions.put(MINOR_CARD_FINGERPRINT_VERIFY_PASS.ordinal(), R.string.business_access_control_kEventCardFingerprintVerifyPass);
        eventDescriptions.put(MINOR_CARD_FINGERPRINT_VERIFY_FAIL.ordinal(), R.string.business_access_control_kEventCardFingerprintVerifyFail);
        eventDescriptions.put(MINOR_CARD_FINGERPRINT_VERIFY_TIMEOUT.ordinal(), R.string.business_access_control_kEventCardFingerprintVerifyTimeout);
        eventDescriptions.put(MINOR_CARD_FINGERPRINT_PASSWD_VERIFY_PASS.ordinal(), R.string.business_access_control_kEventCardFingerprintPasswordVerifyPass);
        eventDescriptions.put(MINOR_CARD_FINGERPRINT_PASSWD_VERIFY_FAIL.ordinal(), R.string.business_access_control_kEventCardFingerprintPasswordVerifyFail);
        eventDescriptions.put(MINOR_CARD_FINGERPRINT_PASSWD_VERIFY_TIMEOUT.ordinal(), R.string.business_access_control_kEventCardFingerprintPasswordVerifyTimeout);
        eventDescriptions.put(MINOR_FINGERPRINT_PASSWD_VERIFY_PASS.ordinal(), R.string.business_access_control_kEventFingerprintPasswordVerifyPass);
        eventDescriptions.put(MINOR_FINGERPRINT_PASSWD_VERIFY_FAIL.ordinal(), R.string.business_access_control_kEventFingerprintPasswordVerifyFail);
        eventDescriptions.put(MINOR_FINGERPRINT_PASSWD_VERIFY_TIMEOUT.ordinal(), R.string.business_access_control_kEventFingerprintPasswordVerifyTimeout);
        eventDescriptions.put(MINOR_FINGERPRINT_INEXISTENCE.ordinal(), R.string.business_access_control_kEventFingerInexistence);
        eventDescriptions.put(MINOR_WORKID_PASSWD_VERIFY_PASS.ordinal(), R.string.business_access_control_kEventWorkIdPWDVerifyPass);
        eventDescriptions.put(MINOR_WORKID_PASSWD_VERIFY_FAIL.ordinal(), R.string.business_access_control_kEventWorkIdPWDVerifyFail);
        eventDescriptions.put(MINOR_WORKID_PASSWD_VERIFY_TIMEOUT.ordinal(), R.string.business_access_control_kEventWorkIdPWDVerifyTimeout);

        // The two direction strings that can follow an event description.
        directionDescriptions.put(DIRECTION_IN.ordinal(), R.string.business_access_control_kPassDirectionIn);
        directionDescriptions.put(DIRECTION_OUT.ordinal(), R.string.business_access_control_kPassDirectionOut);
    }

    /**
     * The context is used only to resolve string ids. Lookups are per table, so a MAJOR_ALARM
     * record whose minor type is MINOR_NET_BROKEN is not found in the alarm table. It yields the
     * unknown-event string even though the exception table maps that minor type.
     */
    static String getDescription(EventRecord record, Context context) {
        int description;
        switch (record.getMajorType()) {
            case MAJOR_ALARM:
                // get with a default returns kUnknownEvent for any minor type outside this table.
                description = alarmDescriptions.get(record.getMinorType().ordinal(),
                        R.string.business_access_control_kUnknownEvent);
                return context.getString(description);
            case MAJOR_EXCEPTION:
                description = exceptionDescriptions.get(record.getMinorType().ordinal(),
                        R.string.business_access_control_kUnknownEvent);
                return context.getString(description);
            case MAJOR_EVENT:
                // This branch uses get without a default, which returns 0 for an absent key.
                // Android resource ids are never 0, so 0 means the minor type is unmapped.
                if (eventDescriptions.get(record.getMinorType().ordinal()) == 0) {
                    return context.getString(R.string.business_access_control_kUnknownEvent);
                }
                // A record with no valid direction shows only the event text.
                if (record.getDirection() == DIRECTION_INVALID) {
                    return context.getString(eventDescriptions.get(record.getMinorType().ordinal()));
                } else {
                    // Otherwise the two texts are joined with a hyphen: for example, the
                    // legal-card-pass string, then "-", then the pass-direction-in string.
                    return context.getString(eventDescriptions.get(record.getMinorType().ordinal()))
                            + "-" + context.getString(directionDescriptions.get(record.getDirection().ordinal()));
                }
            // Any other major type is reported as an unknown event.
            default:
                return context.getString(R.string.business_access_control_kUnknownEvent);
        }
    }

}
