/*
 * Serves one Graph's nodes to a GraphView by position and holds the layout algorithm. Replacing
 * the algorithm calls back the listener the view registered, so the view rebuilds. Subclasses
 * supply only the view holders and their binding.
 */
package hik.pm.business.switches.topo.graph;

/**
 * A GraphAdapter over one Graph: position n is the graph's n-th node.
 */
public abstract class BaseGraphAdapter<VH extends ViewHolder> implements GraphAdapter<VH> {
    private final Graph graph;
    private Algorithm algorithm;
    private Runnable dataSetChangedListener;

    public BaseGraphAdapter(Graph graph) {
        this.graph = graph;
    }

    @Override
    public int getCount() {
        return graph.getNodeCount();
    }

    @Override
    public Node getItem(int position) {
        // Graph.getNode returns null for a position outside the node list, so this does too.
        return graph.getNode(position);
    }

    public Node getNode(int position) {
        return graph.getNode(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every node uses view type 0 unless a subclass overrides this.
        return 0;
    }

    @Override
    public Graph getGraph() {
        return graph;
    }

    @Override
    public Algorithm getAlgorithm() {
        return algorithm;
    }

    @Override
    public void setAlgorithm(Algorithm algorithm) {
        this.algorithm = algorithm;
        onDataSetChanged();
    }

    @Override
    public void setOnDataSetChangedListener(Runnable listener) {
        this.dataSetChangedListener = listener;
    }

    /** Tells the view showing this adapter to lay the graph out again. */
    @Override
    public void onDataSetChanged() {
        if (dataSetChangedListener != null) {
            dataSetChangedListener.run();
        }
    }
}
