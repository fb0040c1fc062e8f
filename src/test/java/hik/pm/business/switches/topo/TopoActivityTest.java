package hik.pm.business.switches.topo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hik.pm.business.switches.R;
import hik.pm.business.switches.api.ISwitchApi;
import hik.pm.business.switches.topo.graph.GraphView;
import hik.pm.frame.gaia.core.Gaia;

/** The topology page as the switch API opens it, after the app's start-up (the page reads the account type and device kinds it sets up). */
@RunWith(RobolectricTestRunner.class)
public class TopoActivityTest {

    @Test
    public void virtualTopologyShowsTheDemoProjectsGraph() throws Exception {
        Activity project = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(ISwitchApi.class).startVirtualTopology(project);
        Intent next = shadowOf(project).getNextStartedActivity();
        assertEquals(TopoActivity.class.getName(), next.getComponent().getClassName());

        TopoActivity page = Robolectric.buildActivity(TopoActivity.class, next).setup().get();
        View card = page.findViewById(R.id.cardView);
        for (int i = 0; i < 100 && card.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertEquals(View.VISIBLE, card.getVisibility());
        GraphView graph = page.findViewById(R.id.graphView);
        shadowOf(Looper.getMainLooper()).idle();
        // the demo project: router, PoE switch, then its five kinds of devices (the two cameras grouped)
        assertEquals(7, graph.getChildCount());
        for (int i = 0; i < graph.getChildCount(); i++) {
            View node = graph.getChildAt(i);
            assertEquals(View.VISIBLE, node.getVisibility());
            assertTrue(node.getWidth() > 0 && node.getBottom() <= graph.getHeight());
        }
        assertEquals("4", ((TextView) page.findViewById(R.id.switchDeviceCount)).getText().toString());
        assertEquals("4", ((TextView) page.findViewById(R.id.terminalDeviceCount)).getText().toString());
    }
}
