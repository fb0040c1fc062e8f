/*
 * Abstract RecyclerView scroll listener that declares no members of its own.
 */
package hik.pm.business.augustus.video.main.list;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {
}
