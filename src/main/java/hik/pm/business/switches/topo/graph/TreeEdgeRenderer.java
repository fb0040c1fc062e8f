/*
 * Draws the connecting lines of a laid-out tree onto a Canvas. draw walks the Graph's nodes and,
 * for each successor, calls drawEdge with the child first and the parent second. drawEdge picks
 * one path builder from the configuration's orientation, then strokes both shared Path fields with
 * the caller's Paint. Only one builder writes per edge, so the other path is drawn empty.
 */
package hik.pm.business.switches.topo.graph;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

class TreeEdgeRenderer implements EdgeRenderer {
    private TreeConfiguration configuration;

    /**
     * Reused for every edge instead of being allocated per draw. linePath takes the elbow shapes
     * and curvePath the Bézier shape; drawEdge resets both before each edge.
     */
    private Path linePath = new Path();
    private Path curvePath = new Path();

    TreeEdgeRenderer(TreeConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public void draw(Canvas canvas, Graph graph, Paint edgePaint) {
        for (Node node : graph.getNodes()) {
            // A selected or focused node gets none of its outgoing edges drawn, but the edge
            // coming into it is still drawn when its own parent is visited.
            if (node.isSelected() || node.isFocused()) {
                continue;
            }
            for (Node child : graph.getSuccessors(node)) {
                drawEdge(canvas, edgePaint, child, node);
            }
        }
    }

    private void drawEdge(Canvas canvas, Paint edgePaint, Node node, Node parent) {
        linePath.reset();
        curvePath.reset();
        // An orientation outside 1 to 4 matches no case, so both paths stay reset and nothing is
        // drawn for the edge.
        switch (configuration.getOrientation()) {
            case 1:
                bezierToParent(node, parent, curvePath);
                break;
            case 2:
                northToParent(node, parent, linePath);
                break;
            case 3:
                westToParent(node, parent, linePath);
                break;
            case 4:
                eastToParent(node, parent, linePath);
                break;
        }
        canvas.drawPath(linePath, edgePaint);
        canvas.drawPath(curvePath, edgePaint);
    }

    private void northToParent(Node node, Node parent, Path path) {
        // Elbow from the child's bottom centre: down half the level separation, across to the
        // parent's centre x, then to the parent's bottom. Example: child x 100, width 40, y 200,
        // height 20 and separation 60 give a start of (120, 220) and a bend row at y 250.
        path.moveTo(node.getX() + node.getWidth() / 2,
                node.getY() + node.getHeight());
        path.lineTo(node.getX() + node.getWidth() / 2,
                node.getY() + node.getHeight() + configuration.getLevelSeparation() / 2);
        path.lineTo(parent.getX() + parent.getWidth() / 2,
                node.getY() + node.getHeight() + configuration.getLevelSeparation() / 2);
        path.moveTo(parent.getX() + parent.getWidth() / 2,
                node.getY() + node.getHeight() + configuration.getLevelSeparation() / 2);
        path.lineTo(parent.getX() + parent.getWidth() / 2,
                parent.getY() + parent.getHeight());
    }

    /**
     * The same elbow turned sideways, running from the child's right-middle out to the parent's
     * left edge.
     */
    private void eastToParent(Node node, Node parent, Path path) {
        path.moveTo(node.getX() + node.getWidth(),
                node.getY() + node.getHeight() / 2);
        path.lineTo(node.getX() + node.getWidth() + configuration.getLevelSeparation() / 2,
                node.getY() + node.getHeight() / 2);
        path.lineTo(node.getX() + node.getWidth() + configuration.getLevelSeparation() / 2,
                parent.getY() + parent.getHeight() / 2);
        path.moveTo(node.getX() + node.getWidth() + configuration.getLevelSeparation() / 2,
                parent.getY() + parent.getHeight() / 2);
        path.lineTo(parent.getX(),
                parent.getY() + parent.getHeight() / 2);
    }

    /**
     * Mirror of the east route, running from the child's left-middle to the parent's right edge.
     */
    private void westToParent(Node node, Node parent, Path path) {
        path.moveTo(node.getX(), node.getY() + node.getHeight() / 2);
        path.lineTo(node.getX() - configuration.getLevelSeparation() / 2,
                node.getY() + node.getHeight() / 2);
        path.lineTo(node.getX() - configuration.getLevelSeparation() / 2,
                parent.getY() + parent.getHeight() / 2);
        path.moveTo(node.getX() - configuration.getLevelSeparation() / 2,
                parent.getY() + parent.getHeight() / 2);
        path.lineTo(parent.getX() + parent.getWidth(), parent.getY() + parent.getHeight() / 2);
    }

    private void bezierToParent(Node node, Node parent, Path path) {
        final float startX = parent.getX() + parent.getWidth() / 2F;
        final float startY = parent.getY() + parent.getHeight();

        final float endX = node.getX() + node.getWidth() / 2F;
        final float endY = node.getY();
        // step is a third of the vertical gap, and the control points sit at rows endY - step and
        // startY + step. Example: startY 100 and endY 160 give step 20 and control rows 140 and
        // 120.
        final float step = (endY - startY) / 3F;

        path.moveTo(startX, startY);
        path.cubicTo(startX, endY - step, endX, startY + step, endX, endY);
    }

}
