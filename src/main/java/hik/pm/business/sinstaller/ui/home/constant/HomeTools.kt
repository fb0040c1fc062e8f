/*
 * Enumerates three home tool kinds, each exposing its fixed string through getValue.
 */
package hik.pm.business.sinstaller.ui.home.constant

enum class HomeTools(private val value: String) {
    LINK("link"),
    GROUPLINK("groupLink"),
    CLOUDAPP("cloudApp");

    fun getValue(): String = value
}
