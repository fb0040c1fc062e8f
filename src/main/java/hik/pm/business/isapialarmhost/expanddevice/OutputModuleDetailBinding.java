/*
 * Abstract base for the output module detail binding: eight views held as final public fields and
 * one view model set through an abstract setter. The constructor assigns each view once, in its
 * parameter order, and getViewModel returns what mViewModel holds, which is null before anything
 * stores a model there.
 */
package hik.pm.business.isapialarmhost.expanddevice;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.OutputModuleViewModel;

/**
 * Binding base of OutputModuleDetailBinding: the views in the order the Impl hands them in.
 */
public abstract class OutputModuleDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout moduleLl;

    @NonNull
    public final android.widget.TextView outputModuleDescTv;

    @NonNull
    public final android.widget.ImageView signalIv;

    @NonNull
    public final android.widget.TextView signalTv;

    @NonNull
    public final android.widget.LinearLayout stateLl;

    @NonNull
    public final android.widget.TextView stateTv;

    @NonNull
    public final android.widget.TextView typeTv;

    @NonNull
    public final hik.pm.widget.titlebar.TitleBar titleBar;

    @Bindable
    protected OutputModuleViewModel mViewModel;

    /**
     * Several parameters share a type (four TextViews, two LinearLayouts), so passing them out of
     * order still compiles but fills the wrong field.
     */
    protected OutputModuleDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.LinearLayout moduleLl,
            android.widget.TextView outputModuleDescTv,
            android.widget.ImageView signalIv,
            android.widget.TextView signalTv,
            android.widget.LinearLayout stateLl,
            android.widget.TextView stateTv,
            android.widget.TextView typeTv,
            hik.pm.widget.titlebar.TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.moduleLl = moduleLl;
        this.outputModuleDescTv = outputModuleDescTv;
        this.signalIv = signalIv;
        this.signalTv = signalTv;
        this.stateLl = stateLl;
        this.stateTv = stateTv;
        this.typeTv = typeTv;
        this.titleBar = titleBar;
    }

    /**
     * getViewModel reads mViewModel, so it reflects a new model only if the subclass's setter
     * writes that field.
     */
    public abstract void setViewModel(@Nullable OutputModuleViewModel viewModel);

    @Nullable
    public OutputModuleViewModel getViewModel() {
        return mViewModel;
    }
}
