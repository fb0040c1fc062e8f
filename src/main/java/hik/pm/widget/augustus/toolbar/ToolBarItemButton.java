/*
 * An image button with a transparent background bound to one item data entry. Its image and its
 * selected and enabled states are copied from the data once, at construction. AugustusToolBarView
 * finds buttons through getItemData and updates the button and the data separately afterwards.
 */
package hik.pm.widget.augustus.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;

final class ToolBarItemButton extends AppCompatImageButton {
    private AugustusToolBarViewItemData itemData;
    private boolean landMode;

    public ToolBarItemButton(Context context, AugustusToolBarViewItemData itemData, boolean landMode) {
        super(context);
        this.landMode = landMode;
        this.applyStyle();
        this.bindData(itemData);
    }

    private void applyStyle() {
        this.setBackgroundColor(Color.TRANSPARENT);
        if (landMode) {
            this.setPadding(0, 0, 0, 0);
        } else {
            // Portrait buttons get 16dp of side padding; land-mode buttons get none.
            this.setPadding(this.dpToPx(16.0F), 0, this.dpToPx(16.0F), 0);
        }
        this.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    private void bindData(AugustusToolBarViewItemData itemData) {
        this.itemData = itemData;
        // The image is set only here, so later changes to the data's image never reach an existing
        // button. A new image needs the buttons rebuilt through setItemDataList.
        this.setImageResource(itemData.getCurrentImageResId());
        this.setSelected(itemData.isSelected());
        this.setEnabled(itemData.isEnabled());
    }

    public AugustusToolBarViewItemData getItemData() {
        return this.itemData;
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getContext().getResources().getDisplayMetrics());
    }
}
