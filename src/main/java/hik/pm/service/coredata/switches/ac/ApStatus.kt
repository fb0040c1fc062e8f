/*
 * Lists the eight access point states, each carrying a fixed camel-case text value in state.
 */
package hik.pm.service.coredata.switches.ac

/**
 * @Description:离线，在线，等待升级，接收固件，升级中，成功，失败，未添加
 */
enum class ApStatus(val state: String) {
    OFFLINE("offline"), ONLINE("online"), WAITUPGRADE("waitUpgrade"),
    RECEIVEFIRMWAR("receiveFirmwar"), UPDATING("updating"), SUCCESS("success"),
    FAILED("failed"), NOTADDED("notAdded")
}
