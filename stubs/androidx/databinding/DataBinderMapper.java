/*
 * Stand-in for androidx.databinding.DataBinderMapper of the data-binding runtime, which is not
 * served: a module's table from layout ids and root tags to its generated binding classes.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    /** The binding of a layout whose root is view, or null when the layout is not this module's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The same for a merge layout, whose top views are the given views. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** The layout id of a root tag such as "layout/name_0", or 0 when the tag is not this module's. */
    public abstract int getLayoutId(String tag);

    /** The name of a BR id, or null when not known. */
    public String convertBrIdToString(int id) {
        return null;
    }

    /** The mappers of the modules whose layouts this module's layouts use. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
