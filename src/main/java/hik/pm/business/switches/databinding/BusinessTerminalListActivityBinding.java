/*
 * Declares the terminal list screen's binding: public recycler view and title bar fields, plus a
 * bindable TerminalListViewModel slot that the concrete binding fills through setViewModel.
 */
package hik.pm.business.switches.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.switches.ap.viewmodel.TerminalListViewModel;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessTerminalListActivityBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TitleBar titleBar;

    @Bindable
    protected TerminalListViewModel mViewModel;

    /**
     * _localFieldCount is passed through to ViewDataBinding as the number of observable slots the
     * subclass uses.
     */
    protected BusinessTerminalListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    public abstract void setViewModel(@Nullable TerminalListViewModel viewModel);
}
