/*
 * Holds the view references for the SMS-code login screen, plus the binding of the included title
 * layout. A subclass constructor supplies every view from the inflated layout. This constructor
 * stores each one as given and registers the title binding as contained, so rebinding and
 * lifecycle changes reach that included layout through this binding.
 */
package hik.pm.service.sinstaller.account.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Every field is assigned exactly once, in the constructor, from the views the subclass pulled out
 * of its binding array; none can be reassigned afterwards.
 */
public abstract class ServiceSiaActivityLoginCodeBinding extends ViewDataBinding {
    @NonNull
    public final TextView btLogin;
    @NonNull
    public final ImageView codeClear;
    @NonNull
    public final TextView codeFetch;
    @NonNull
    public final View codeLine;
    @NonNull
    public final MaterialEditText codeSms;
    @NonNull
    public final FrameLayout getCode;
    @NonNull
    public final TextView loginSpan;
    @NonNull
    public final TextView noCode;
    /**
     * Receives the view whose layout id is phone; the implementation maps that id to a slot and
     * passes that slot in this position.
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
    protected ServiceSiaActivityLoginCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                 TextView btLogin, ImageView codeClear, TextView codeFetch, View codeLine, MaterialEditText codeSms, FrameLayout getCode, TextView loginSpan, TextView noCode, MaterialEditText phoneInput, ImageView phoneClear, View phoneLine, RelativeLayout rlMove, ServiceSiaLayoutTitleBinding titleLayout, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btLogin = btLogin;
        this.codeClear = codeClear;
        this.codeFetch = codeFetch;
        this.codeLine = codeLine;
        this.codeSms = codeSms;
        this.getCode = getCode;
        this.loginSpan = loginSpan;
        this.noCode = noCode;
        this.phoneInput = phoneInput;
        this.phoneClear = phoneClear;
        this.phoneLine = phoneLine;
        this.rlMove = rlMove;
        this.titleLayout = titleLayout;
        // Marks the title binding as a child of this one; the implementation then rebinds it in
        // executeBindings and forwards invalidateAll and the lifecycle owner to it.
        setContainedBinding(this.titleLayout);
        this.tvTitle = tvTitle;
    }
}
