package hik.pm.business.switches.topo.graph;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import hik.pm.service.coredata.switches.entity.TopologyNode;

/**
 * The topology picture: nodes in the order they were added, each node's children, and the device
 * counts shown beside it. A node whose children are hidden is selected (collapsed); a hidden node
 * is focused.
 */
public class Graph {
    private final List<Node> nodes = new ArrayList<>();
    private final Map<Node, List<Node>> successors = new LinkedHashMap<>();
    private final Map<Node, Node> predecessors = new LinkedHashMap<>();
    private int switchCount;
    private int deviceCount;
    private int portFailCount;
    private int portNormalCount;

    public void addNode(Node node) {
        if (!nodes.contains(node)) {
            nodes.add(node);
        }
    }

    public void addLink(Node parent, Node child) {
        addNode(parent);
        addNode(child);
        getSuccessorList(parent).add(child);
        predecessors.put(child, parent);
    }

    /** The node on the given level that holds this topology node, or null. */
    public Node findNode(int index, TopologyNode topologyNode) {
        for (Node node : nodes) {
            if (node.getIndex() == index && node.getTopologyNodes().contains(topologyNode)) {
                return node;
            }
        }
        return null;
    }

    public List<Node> getNodes() {
        return nodes;
    }

    public int getNodeCount() {
        return nodes.size();
    }

    public Node getNode(int position) {
        return position >= 0 && position < nodes.size() ? nodes.get(position) : null;
    }

    public List<Node> getSuccessors(Node node) {
        return getSuccessorList(node);
    }

    public Node getPredecessor(Node node) {
        return predecessors.get(node);
    }

    private List<Node> getSuccessorList(Node node) {
        List<Node> list = successors.get(node);
        if (list == null) {
            list = new ArrayList<>();
            successors.put(node, list);
        }
        return list;
    }

    /** Hides the node's whole subtree. */
    public void collapse(Node node) {
        node.setSelected(true);
        for (Node child : getSuccessorList(node)) {
            hide(child);
        }
    }

    /** Shows the node's children; each child shows its own children unless it is collapsed. */
    public void expand(Node node) {
        node.setSelected(false);
        for (Node child : getSuccessorList(node)) {
            child.setFocused(false);
            if (!child.isSelected()) {
                expand(child);
            }
        }
    }

    private void hide(Node node) {
        node.setFocused(true);
        for (Node child : getSuccessorList(node)) {
            hide(child);
        }
    }

    public int getSwitchCount() {
        return switchCount;
    }

    public void setSwitchCount(int switchCount) {
        this.switchCount = switchCount;
    }

    public int getTerminalCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public int getAbnormalCount() {
        return portFailCount;
    }

    public void setPortFailCount(int portFailCount) {
        this.portFailCount = portFailCount;
    }

    public int getNormalCount() {
        return portNormalCount;
    }

    public void setPortNormalCount(int portNormalCount) {
        this.portNormalCount = portNormalCount;
    }
}
