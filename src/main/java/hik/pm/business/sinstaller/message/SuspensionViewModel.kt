/*
 * A list row that belongs to a tagged group and has visibility and selection flags.
 */
package hik.pm.business.sinstaller.message

interface SuspensionViewModel {

    fun getSuspensionTag(): String

    fun setSuspensionVisible(visible: Boolean)

    fun isVisible(): Boolean

    fun setVisible(visible: Boolean)

    fun isSelected(): Boolean
}
