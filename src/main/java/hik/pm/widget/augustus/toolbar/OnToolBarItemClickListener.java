/*
 * Called with the clicked button and its item data, once per registration.
 */
package hik.pm.widget.augustus.toolbar;

import android.view.View;

public interface OnToolBarItemClickListener {
    void onItemClick(View view, AugustusToolBarViewItemData itemData);
}
