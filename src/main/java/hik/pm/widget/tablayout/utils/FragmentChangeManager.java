/*
 * Shows one fragment from a list and hides all the others, then stores the chosen index as the
 * current tab.
 */
package hik.pm.widget.tablayout.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentChangeManager {
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;
    private int currentTab;

    /**
     * Commits a separate transaction for each fragment; an index outside the list hides every
     * fragment but is still stored as current.
     */
    public void setCurrentTab(int tabIndex) {
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);
            if (i == tabIndex) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commit();
        }
        currentTab = tabIndex;
    }

}
