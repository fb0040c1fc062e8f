/*
 * Reserves and paints a solid-colour gap after every child of a RecyclerView. The constructor
 * resolves the colour and dimension resources once. getItemOffsets adds the gap to each child's
 * bottom for VERTICAL, or to its right for any other orientation value. onDraw then fills exactly
 * that reserved strip for each child currently attached.
 */
package hik.pm.business.sinstaller.ui.user.utils.takephoto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A coloured gap of the given size after each row: below it for {@link LinearLayoutManager#VERTICAL},
 * to its right for {@link LinearLayoutManager#HORIZONTAL}.
 */
public class LinearLayoutColorDivider extends RecyclerView.ItemDecoration {
    private final ColorDrawable divider;
    private final int size;
    private final int orientation;

    public LinearLayoutColorDivider(Context context, @ColorRes int color, @DimenRes int size, int orientation) {
        this.divider = new ColorDrawable(ContextCompat.getColor(context, color));
        // getDimensionPixelSize rounds to whole pixels, so the offset reserved and the strip
        // painted have the same size.
        this.size = context.getResources().getDimensionPixelSize(size);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            // Every orientation value other than VERTICAL takes this branch, so the gap goes to
            // the right of each item.
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited. onDraw paints beneath the items. The bounds come
        // from the children's layout edges, which ignore translation, so a child being animated
        // keeps its strip at its layout position.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size);
            } else {
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom());
            }
            divider.draw(c);
        }
    }
}
