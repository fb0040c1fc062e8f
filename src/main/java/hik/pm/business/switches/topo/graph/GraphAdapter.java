package hik.pm.business.switches.topo.graph;

import android.view.ViewGroup;

/**
 * Hands a GraphView the nodes of a graph, one view holder per node, and the algorithm that places
 * them.
 */
public interface GraphAdapter<VH extends ViewHolder> {
    int getCount();

    Object getItem(int position);

    int getItemViewType(int position);

    VH createViewHolder(ViewGroup parent, int viewType);

    void bindViewHolder(VH holder, Object data, int position);

    Graph getGraph();

    Algorithm getAlgorithm();

    void setAlgorithm(Algorithm algorithm);

    void setOnDataSetChangedListener(Runnable listener);

    void onDataSetChanged();
}
