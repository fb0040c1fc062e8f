/*
 * Reports usage events for the topology screens to DataStatistics. Each report method pairs one
 * EVENT_ID code with either a parameter map sent through logEventMap or a single string label sent
 * through logEvent. KEY supplies the parameter names and labels, EVENT_ID the event codes, and
 * VALUE fixed text labels. The object keeps no state, so the methods can be called in any order.
 */
package hik.pm.service.statistics

object TopologyStatistics {

    /**
     * These strings serve as map keys for logEventMap and, in reportRootUsage and
     * reportEquipmentUsage, as the label passed to logEvent.
     */
    enum class KEY(val key: String) {
        TOPOLOGY_COUNT("TopologyCount"),
        HIERARCHY_COUNT("HierarchyCount"),
        HIERARCHY_DEVICE("HierarchyDevice"),
        ROOT_MODIFY("RootModify"),
        NODE_TO_DETAIL("NodeToDetail"),
        USUAL_ROOT("UsualRoot"),
        UNUSUAL_ROOT("UnusualRoot"),
        USUAL_EQUIPMENT("UsualEquipment"),
        UNUSUAL_EQUIPMENT("UnusualEquipment"),
        SEARCH("Search"),
        PAGE_SIZE("PageSize")

    }

    /**
     * The eventId string is what gets sent as the event code, and no two report methods share a
     * code.
     */
    enum class EVENT_ID(val eventId: String) {
        EVENT_ID_1("TOPOLOGY_01"),
        EVENT_ID_2("TOPOLOGY_02"),
        EVENT_ID_3("TOPOLOGY_03"),
        EVENT_ID_4("TOPOLOGY_04"),
        EVENT_ID_5("TOPOLOGY_05"),
        EVENT_ID_6("TOPOLOGY_06"),
        EVENT_ID_7("TOPOLOGY_07"),
        EVENT_ID_8("TOPOLOGY_08"),
        EVENT_ID_9("TOPOLOGY_09"),
        EVENT_ID_10("TOPOLOGY_10"),

        EVENT_ID_11("TOPOLOGY_11"),
        EVENT_ID_12("TOPOLOGY_12"),
    }

    /**
     * Fixed labels that the JVM-static report methods send as the logEvent value.
     */
    enum class VALUE(val value: String) {
        VALUE_STRING_5("项目详情进入拓扑的数量"),
        VALUE_STRING_6("交换机进入拓扑的数量");

    }

    fun reportTopologyCount(count: Int) {
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_1.eventId, mapOf(KEY.TOPOLOGY_COUNT.key to count))
    }

    /**
     * A mutable map of Any is built because the two values mix an Int and a String, and both go
     * out under TOPOLOGY_02.
     */
    fun reportHierarchy(count: Int, deviceCount: String) {
        val params = mutableMapOf<String, Any>()
        params[KEY.HIERARCHY_COUNT.key] = count
        params[KEY.HIERARCHY_DEVICE.key] = deviceCount
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_2.eventId, params)
    }

    fun reportRootModify(modified: Boolean) {
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_3.eventId, mapOf(KEY.ROOT_MODIFY.key to modified))
    }

    fun reportNodeToDetail(count: Int) {
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_4.eventId, mapOf(KEY.NODE_TO_DETAIL.key to count))
    }


    @JvmStatic
    fun reportProjectDetailCount() {
        DataStatistics.logEvent(EVENT_ID.EVENT_ID_5.eventId, VALUE.VALUE_STRING_5.value)
    }

    @JvmStatic
    fun reportSwitchTopologyCount() {
        DataStatistics.logEvent(EVENT_ID.EVENT_ID_6.eventId, VALUE.VALUE_STRING_6.value)
    }

    /**
     * The flag picks both the event code and the label, so usual = true sends TOPOLOGY_07 with
     * "UsualRoot" and false sends TOPOLOGY_08 with "UnusualRoot".
     */
    fun reportRootUsage(usual: Boolean) {
        if (usual) {
            DataStatistics.logEvent(EVENT_ID.EVENT_ID_7.eventId, KEY.USUAL_ROOT.key)
        } else {
            DataStatistics.logEvent(EVENT_ID.EVENT_ID_8.eventId, KEY.UNUSUAL_ROOT.key)
        }
    }

    fun reportEquipmentUsage(usual: Boolean) {
        if (usual) {
            DataStatistics.logEvent(EVENT_ID.EVENT_ID_9.eventId, KEY.USUAL_EQUIPMENT.key)
        } else {
            DataStatistics.logEvent(EVENT_ID.EVENT_ID_10.eventId, KEY.UNUSUAL_EQUIPMENT.key)
        }
    }

    fun reportPageSize(count: Int) {
        DataStatistics.logEventMap(EVENT_ID.EVENT_ID_12.eventId, mapOf(KEY.PAGE_SIZE.key to count))
    }


}
