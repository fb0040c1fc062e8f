package hik.pm.business.switches.topo.graph;

/**
 * Places the nodes of a graph (their sizes are set first) and names the renderer of its edges.
 */
public interface Algorithm {
    void run(Graph graph);

    EdgeRenderer getEdgeRenderer();
}
