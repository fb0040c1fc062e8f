/*
 * Maps a mode string to a SwitchModel.
 */
package hik.pm.service.coredata.frontback.entity

enum class SwitchModel(val value:String) {

    SnapModel("schedule"),
    RealTimeModel("manual");

    companion object {

        @JvmStatic
        fun from(value: String): SwitchModel {
            for (model in values()) {
                if (model.value == value) {
                    return model
                }
            }
            return SnapModel
        }
    }
}
