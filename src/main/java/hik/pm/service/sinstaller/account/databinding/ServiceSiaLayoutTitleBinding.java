/*
 * Holds the title bar's back image and title text for subclasses that map the layout; the third
 * constructor argument is passed on as the count of observed fields.
 */
package hik.pm.service.sinstaller.account.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ServiceSiaLayoutTitleBinding extends ViewDataBinding {

    @NonNull
    public final ImageView titleBack;
    @NonNull
    public final TextView titleText;

    protected ServiceSiaLayoutTitleBinding(Object bindingComponent, View root, int localFieldCount, ImageView titleBack, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.titleBack = titleBack;
        this.titleText = titleText;
    }
}
