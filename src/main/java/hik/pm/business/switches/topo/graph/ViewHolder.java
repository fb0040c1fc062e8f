/*
 * Base class holding a non-null View for subclasses.
 */
package hik.pm.business.switches.topo.graph;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ViewHolder {

	/**
	 * The view this ViewHolder manages.
	 */
	public final View itemView;

	public ViewHolder(@NonNull View itemView) {
		// @NonNull is not enforced at runtime, so null is rejected here.
		if (itemView == null) {
			throw new IllegalArgumentException("itemView may not be null");
		}
		this.itemView = itemView;
	}
}
