/*
 * Stand-in for androidx.databinding.ObservableArrayList of the data-binding runtime, which is not
 * served: an ArrayList that tells its list callbacks where items were added.
 */
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings({"unchecked", "rawtypes"})
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    private final transient List<OnListChangedCallback> mListeners = new CopyOnWriteArrayList<>();

    @Override
    public void addOnListChangedCallback(OnListChangedCallback listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback listener) {
        mListeners.remove(listener);
    }

    @Override
    public boolean add(T object) {
        super.add(object);
        for (OnListChangedCallback listener : mListeners) {
            listener.onItemRangeInserted(this, size() - 1, 1);
        }
        return true;
    }
}
