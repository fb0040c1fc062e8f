/*
 * run clears the per-node data and computes a top for each level from the tallest visible node on
 * it. It then places each visible root through the recursive place, which handles children first
 * and moves a shared cursor, nextX, from left to right.
 */
package hik.pm.business.switches.topo.graph;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays the visible nodes out as a tree from the roots (nodes without a parent): the leaves of
 * each level side by side, each parent centred over its children, one row per level.
 */
public class TreeAlgorithm implements Algorithm {
    private final TreeConfiguration configuration;
    private final Map<Node, TreeNodeData> data = new HashMap<>();
    /**
     * Left edge for the next leaf. It is reset to 0 on each run and shared across roots, so
     * separate trees sit side by side.
     */
    private float nextX;

    public TreeAlgorithm(TreeConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public void run(Graph graph) {
        data.clear();
        nextX = 0;
        Map<Integer, Float> levelTops = new HashMap<>();
        float top = 0;
        int maxLevel = 0;
        for (Node node : graph.getNodes()) {
            maxLevel = Math.max(maxLevel, node.getIndex());
        }
        for (int level = 0; level <= maxLevel; level++) {
            levelTops.put(level, top);
            int height = 0;
            for (Node node : graph.getNodes()) {
                if (node.getIndex() == level && !node.isFocused()) {
                    height = Math.max(height, node.getHeight());
                }
            }
            // For example, a level whose tallest visible node is 40 high, with levelSeparation 60,
            // puts the next level's top 100 lower.
            top += height + configuration.getLevelSeparation();
        }
        for (Node node : graph.getNodes()) {
            if (graph.getPredecessor(node) == null && !node.isFocused()) {
                place(graph, node, 0, levelTops);
            }
        }
    }

    private float place(Graph graph, Node node, int level, Map<Integer, Float> levelTops) {
        TreeNodeData nodeData = new TreeNodeData();
        nodeData.setLevel(level);
        data.put(node, nodeData);
        float first = Float.NaN;
        float last = Float.NaN;
        List<Node> children = graph.getSuccessors(node);
        for (Node child : children) {
            if (child.isFocused()) {
                continue;
            }
            nodeData.setFirstChild(nodeData.getFirstChild() == null ? child : nodeData.getFirstChild());
            float centre = place(graph, child, level + 1, levelTops);
            if (Float.isNaN(first)) {
                first = centre;
            }
            last = centre;
        }
        float centre;
        if (Float.isNaN(first)) {
            // A leaf takes the next slot: with nextX 0, width 80 and siblingSeparation 30, its
            // centre is 40 and nextX becomes 110.
            centre = nextX + node.getWidth() / 2f;
            nextX += node.getWidth() + configuration.getSiblingSeparation();
        } else {
            // A parent over children centred at 40 and 150 gets centre 95. nextX only grows, so a
            // parent wider than its children pushes later nodes right.
            centre = (first + last) / 2f;
            nextX = Math.max(nextX, centre + node.getWidth() / 2f + configuration.getSiblingSeparation());
        }
        // The row comes from the node's own index, not from the depth passed in; an index with no
        // row gives top 0.
        Float top = levelTops.get(node.getIndex());
        node.setPosition(new Vector(centre - node.getWidth() / 2f, top == null ? 0 : top));
        return centre;
    }

    @Override
    public EdgeRenderer getEdgeRenderer() {
        return new TreeEdgeRenderer(configuration);
    }
}
