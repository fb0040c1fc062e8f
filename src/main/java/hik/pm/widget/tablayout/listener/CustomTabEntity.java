/*
 * Describes one tab: drawable resource ids for its selected and unselected icons, and its title.
 */
package hik.pm.widget.tablayout.listener;

import androidx.annotation.DrawableRes;

public interface CustomTabEntity {
    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();

    String getTabTitle();
}
