/*
 * Reports add-device analytics events through DataStatistics. Each call sends a one-entry map that
 * pairs a KEY string with the given value under an EVENT_ID, so a single event id can carry
 * different keys across calls. Add type and device type go to event 1, search type and cost to
 * event 2, and network config result and AP and Wi-Fi costs to event 5. The object holds no state,
 * so the report methods can be called in any order.
 */
package hik.pm.service.statistics

import kotlin.jvm.JvmStatic

object AddDeviceStatistics {
    @JvmStatic
    fun reportAddType(value: String) {
        val map = mapOf(KEY.ADD_TYPE.key to value)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_1.eventId, map)
    }

    @JvmStatic
    fun reportDeviceType(value: String) {
        val map = mapOf(KEY.DEVICE_TYPE.key to value)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_1.eventId, map)
    }

    @JvmStatic
    fun reportSearchType(value: String) {
        val map = mapOf(KEY.SEARCH_TYPE.key to value)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_2.eventId, map)
    }

    @JvmStatic
    fun reportSearchCost(searchCost: Long) {
        // The cost goes into the map as a Long rather than a String, so the event keeps a numeric
        // value.
        val map = mapOf(KEY.SEARCH_COST.key to searchCost)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_2.eventId, map)
    }

    @JvmStatic
    fun reportNetConfigType(value: String) {
        val map = mapOf(KEY.NET_CONFIG_TYPE.key to value)
        // Network config type is the only value sent under event 4, while its result goes to event
        // 5.
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_4.eventId, map)
    }

    @JvmStatic
    fun reportNetConfigResult(value: String) {
        val map = mapOf(KEY.NET_CONFIG_RESULT.key to value)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_5.eventId, map)
    }

    @JvmStatic
    fun reportApCost(apCost: Long) {
        val map = mapOf(KEY.AP_COST.key to apCost)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_5.eventId, map)
    }

    @JvmStatic
    fun reportWifiCost(wifiCost: Long) {
        val map = mapOf(KEY.WIFI_COST.key to wifiCost)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_5.eventId, map)
    }

    @JvmStatic
    fun reportAddDeviceCost(addCost: Long) {
        val map = mapOf(KEY.ADD_DEVICE_COST.key to addCost)
        // Add device cost is the only key sent under event 6.
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_6.eventId, map)
    }

    @JvmStatic
    fun reportModifyName(isModify: Boolean) {
        // The boolean is placed in the map as is, not turned into a string.
        val map = mapOf(KEY.MODIFY_NAME.key to isModify)
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_7.eventId, map)
    }

    @JvmStatic
    fun reportBindingType(value: String) {
        val map = mapOf(KEY.BINDING_TYPE.key to value)
        // The binding type is sent under the key string BindStatus for event 8.
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_8.eventId, map)
    }

    enum class EVENT_ID constructor(val eventId: String) {
        EVENT_ID_1("ADD_DEVICE_01"),
        EVENT_ID_2("ADD_DEVICE_02"),
        EVENT_ID_3("ADD_DEVICE_03"),
        EVENT_ID_4("ADD_DEVICE_04"),
        EVENT_ID_5("ADD_DEVICE_05"),
        EVENT_ID_6("ADD_DEVICE_06"),
        EVENT_ID_7("ADD_DEVICE_07"),
        EVENT_ID_8("ADD_DEVICE_08")
    }

    /**
     * Each key string names the single map entry a report sends, and the notes record which event
     * it goes with.
     */
    enum class KEY constructor(val key: String) {
        /** EVENT_ID_1 add_type */
        ADD_TYPE("AddType"),
        /** EVENT_ID_1 device_type */
        DEVICE_TYPE("DeviceType"),
        /** EVENT_ID_2 search_type */
        SEARCH_TYPE("SearchType"),
        /** EVENT_ID_2 search_cost */
        SEARCH_COST("SearchCost"),
        /** EVENT_ID_4 net_config_type */
        NET_CONFIG_TYPE("NetConfigType"),
        /** EVENT_ID_5 net_config_result */
        NET_CONFIG_RESULT("NetConfigResult"),
        /** EVENT_ID_5 ap cost */
        AP_COST("APCost"),
        /** EVENT_ID_5 wifi cost */
        WIFI_COST("WiFiCost"),
        /** EVENT_ID_6 add device cost */
        ADD_DEVICE_COST("AddDeviceCost"),
        /** EVENT_ID_7 modify name or not */
        MODIFY_NAME("ModifyName"),
        /** EVENT_ID_8 binding type, key */
        BINDING_TYPE("BindStatus")
    }
}
