/*
 * Maps the work scene strings found in device data to enum values.
 */
package hik.pm.service.coredata.switches.entity

/**
 **
 * description: WorkScene; COMPUTERROOM = "computerRoom",
 */
enum class WorkSceneEnum(val desc: String) {
    COMPUTERROOM("computerRoom"),
    MOINTORTEMINAL("monitorTerminal"),
    CENTRALTERMINAL("centralTerminal"),

    ;

    companion object {
        /**
         * Uses an exact, case-sensitive match on desc. Unknown or empty input returns
         * COMPUTERROOM, never null, so getStatus("ComputerRoom") also gives COMPUTERROOM.
         */
        fun getStatus(type: String): WorkSceneEnum {
            for (scene in values()) {
                if (scene.desc == type) {
                    return scene
                }
            }
            return COMPUTERROOM
        }
    }

}
