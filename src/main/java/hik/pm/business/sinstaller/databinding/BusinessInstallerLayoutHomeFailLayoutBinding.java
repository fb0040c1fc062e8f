/*
 * Declares the four views of the loading-failure layout (an image, a title, a hint and their
 * LinearLayout container) and stores them from the constructor. The home and web screen bindings
 * hold this layout as homeLoadingError and reach its views through these fields.
 */
package hik.pm.business.sinstaller.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BusinessInstallerLayoutHomeFailLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView failImage;

    @NonNull
    public final TextView failTitle;

    @NonNull
    public final LinearLayout failContainer;

    @NonNull
    public final TextView failHint;

    /**
     * Parameter order is image, title, container, hint; a subclass must pass its located views in
     * exactly this sequence.
     */
    protected BusinessInstallerLayoutHomeFailLayoutBinding(Object bindingComponent, View root, int localFieldCount, ImageView failImage, TextView failTitle, LinearLayout failContainer, TextView failHint) {
        super(bindingComponent, root, localFieldCount);
        this.failImage = failImage;
        this.failTitle = failTitle;
        this.failContainer = failContainer;
        this.failHint = failHint;
    }
}
