package hik.pm.business.switches.view.kadapter

import hik.pm.widget.tablayout.listener.CustomTabEntity

/**
 * A tab that shows only its title.
 */
class TabEntity(private val title: String) : CustomTabEntity {
    override fun getTabSelectedIcon(): Int = 0

    override fun getTabUnselectedIcon(): Int = 0

    override fun getTabTitle(): String = title
}
