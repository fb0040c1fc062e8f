/*
 * Holds the three views of a selectable image item: a FrameLayout, an image view and a close image
 * view. They are set once from the constructor, which a concrete subclass calls after finding
 * them.
 */
package hik.pm.business.sinstaller.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BusinessInstallerItemSelectImageBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout applyUserFront;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final ImageView userImage;

    /**
     * closeImage comes before userImage in the parameter list, the reverse of how their ids are
     * numbered in the concrete subclass.
     */
    protected BusinessInstallerItemSelectImageBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout applyUserFront, ImageView closeImage, ImageView userImage) {
        super(bindingComponent, root, localFieldCount);
        this.applyUserFront = applyUserFront;
        this.closeImage = closeImage;
        this.userImage = userImage;
    }
}
