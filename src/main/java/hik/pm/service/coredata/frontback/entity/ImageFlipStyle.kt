/*
 * Maps flip-style strings to enum constants, and any string that matches no constant falls back to
 * UNKNOWN.
 */
package hik.pm.service.coredata.frontback.entity

enum class ImageFlipStyle(val style: String) {
    CLOSE("CLOSE"),
    LEFT_RIGHT("LEFTRIGHT"),
    UP_DOWN("UPDOWN"),
    CENTER("CENTER"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun getStyle(style: String): ImageFlipStyle {
            ImageFlipStyle.values().forEach {
                // The match is exact and case-sensitive: "LEFTRIGHT" gives LEFT_RIGHT, but
                // "LEFT_RIGHT" gives UNKNOWN.
                if (it.style == style){
                    return it
                }
            }
            return UNKNOWN
        }
    }

}
