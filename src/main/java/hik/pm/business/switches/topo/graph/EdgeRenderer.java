package hik.pm.business.switches.topo.graph;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws the lines between the nodes of a graph.
 */
public interface EdgeRenderer {
    void draw(Canvas canvas, Graph graph, Paint edgePaint);
}
