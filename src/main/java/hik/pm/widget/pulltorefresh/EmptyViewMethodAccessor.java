package hik.pm.widget.pulltorefresh;

import android.view.View;

/**
 * Lets a view have its empty view set internally.
 */
public interface EmptyViewMethodAccessor {

    void setEmptyViewInternal(View view);

}
