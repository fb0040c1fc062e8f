/*
 * Holds the view references for the set-password screen: two text fields with their clear buttons
 * and underline views, a title, a hint, a button and the included title layout's binding. A
 * subclass constructor supplies each view. This constructor stores them and registers the title
 * binding as contained, so rebinding and lifecycle changes reach the included layout through this
 * binding.
 */
package hik.pm.service.sinstaller.account.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Each field is final and assigned once here, from views the subclass took out of its binding
 * array.
 */
public abstract class ServiceSiaActivitySetPasswordBinding extends ViewDataBinding {
    @NonNull
    public final TextView btLogin;
    @NonNull
    public final ImageView codeClear;
    @NonNull
    public final View codeLine;
    @NonNull
    public final MaterialEditText codeSms;
    /**
     * Receives the view with layout id phone; the implementation passes that slot in this
     * position.
     */
    @NonNull
    public final MaterialEditText phoneInput;
    @NonNull
    public final ImageView phoneClear;
    @NonNull
    public final View phoneLine;
    @NonNull
    public final RelativeLayout rlMove;
    @NonNull
    public final ServiceSiaLayoutTitleBinding titleLayout;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTitleHint;
    protected ServiceSiaActivitySetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                   TextView btLogin, ImageView codeClear, View codeLine, MaterialEditText codeSms, MaterialEditText phoneInput, ImageView phoneClear, View phoneLine, RelativeLayout rlMove, ServiceSiaLayoutTitleBinding titleLayout, TextView tvTitle, TextView tvTitleHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btLogin = btLogin;
        this.codeClear = codeClear;
        this.codeLine = codeLine;
        this.codeSms = codeSms;
        this.phoneInput = phoneInput;
        this.phoneClear = phoneClear;
        this.phoneLine = phoneLine;
        this.rlMove = rlMove;
        this.titleLayout = titleLayout;
        // Registers the included title binding as a child, so the implementation can refresh it
        // and pass the lifecycle owner down.
        setContainedBinding(this.titleLayout);
        this.tvTitle = tvTitle;
        this.tvTitleHint = tvTitleHint;
    }
}
