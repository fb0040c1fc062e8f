/*
 * Holds per-node working values for the tree layout: parent and first-child links, a level, an
 * index and four doubles. It is a plain mutable holder with package-private accessors and no
 * logic, and every value starts at the Java default of null or zero until a setter writes it.
 */
package hik.pm.business.switches.topo.graph;

/**
 * node data that layout algorithm needed
 */
class TreeNodeData {
    /**
     * No setter validates or links anything, so setting parentNode does not update that parent's
     * firstChild.
     */
    private Node parentNode;
    private Node firstChild;
    private int level;
    private int index;

    private double prelim;
    private double modifier;

    private double shift;
    private double change;

    Node getParentNode() {
        return parentNode;
    }

    void setParentNode(Node parentNode) {
        this.parentNode = parentNode;
    }

    Node getFirstChild() {
        return firstChild;
    }

    void setFirstChild(Node firstChild) {
        this.firstChild = firstChild;
    }

    int getLevel() {
        return level;
    }

    void setLevel(int level) {
        this.level = level;
    }

    int getIndex() {
        return index;
    }

    void setIndex(int index) {
        this.index = index;
    }

    double getPrelim() {
        return prelim;
    }

    void setPrelim(double prelim) {
        this.prelim = prelim;
    }

    double getModifier() {
        return modifier;
    }

    void setModifier(double modifier) {
        this.modifier = modifier;
    }

    double getShift() {
        return shift;
    }

    void setShift(double shift) {
        this.shift = shift;
    }

    double getChange() {
        return change;
    }

    void setChange(double change) {
        this.change = change;
    }
}
