/*
 * Holds the view references for a code-entry screen: a code field with its clear icon, a
 * fetch-code text, a frame around them, an underline, a title, a button and the included title
 * layout's binding. A subclass constructor supplies each view, and this constructor registers the
 * title binding as contained.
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
 * Every field is final and is set once in the constructor; the argument order there must match the
 * order in which the subclass passes its views.
 */
public abstract class ServiceSiaActivityVerifyCodeBinding extends ViewDataBinding {
    @NonNull
    public final TextView btLogin;
    @NonNull
    public final ImageView ivCodeClear;
    @NonNull
    public final TextView tvCodeFetch;
    @NonNull
    public final View codeLine;
    /**
     * The code field is a MaterialEditText, so it carries that library's styling and input
     * behavior rather than a plain EditText's.
     */
    @NonNull
    public final MaterialEditText codeInput;
    @NonNull
    public final FrameLayout codeFrame;
    @NonNull
    public final RelativeLayout rlMove;
    @NonNull
    public final ServiceSiaLayoutTitleBinding titleLayout;
    @NonNull
    public final TextView tvTitle;
    protected ServiceSiaActivityVerifyCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                  TextView btLogin, ImageView ivCodeClear, TextView tvCodeFetch, View codeLine, MaterialEditText codeInput, FrameLayout codeFrame, RelativeLayout rlMove, ServiceSiaLayoutTitleBinding titleLayout, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btLogin = btLogin;
        this.ivCodeClear = ivCodeClear;
        this.tvCodeFetch = tvCodeFetch;
        this.codeLine = codeLine;
        this.codeInput = codeInput;
        this.codeFrame = codeFrame;
        this.rlMove = rlMove;
        this.titleLayout = titleLayout;
        // Registering the title binding as a child lets refreshes and the lifecycle owner pass
        // from this binding to the included layout.
        setContainedBinding(this.titleLayout);
        this.tvTitle = tvTitle;
    }
}
