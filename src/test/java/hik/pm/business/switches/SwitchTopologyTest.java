/*
 * Builds a three-node chain by hand, with L1 under M1 under R1, wrapped in a TopologyStructure,
 * and asks TopologyBusiness2 to make the leaf the root. The test then checks that each link now
 * points toward L1: M1 hangs under L1, R1 hangs under M1, and R1 has no children left. Gaia and
 * the SWITCH category are set up before each test, as at start-up.
 */
package hik.pm.business.switches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.utils.CategoryUtil;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.corebusiness.switches.topology.TopologyBusiness2;
import hik.pm.service.coredata.switches.entity.TopologyDeviceInfo;
import hik.pm.service.coredata.switches.entity.TopologyLink;
import hik.pm.service.coredata.switches.entity.TopologyNode;
import hik.pm.service.coredata.switches.entity.TopologyStructure;

/**
 * The switch module's topology business: moving a topology's root (the topology page's root change).
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchTopologyTest {

    @Before
    public void setUp() {
        Gaia.init(RuntimeEnvironment.getApplication());
        // the start-up registers the supported device kinds (DeviceAgent)
        CategoryUtil.addSupportedCategories(DeviceCategory.SWITCH);
    }

    @Test
    public void reRootTurnsTheLinksAroundTowardsTheNewRoot() {
        TopologyNode root = node("R1");
        TopologyNode middle = node("M1");
        TopologyNode leaf = node("L1");
        // M1 hangs under R1 on M1's port 1 and R1's port 5; L1 hangs under M1 on L1's port 2 and
        // M1's port 7.
        link(middle, root, 1, 5);
        link(leaf, middle, 2, 7);
        TopologyStructure structure = new TopologyStructure("test", root);
        TopologyBusiness2 business = new TopologyBusiness2("project-1");

        business.reRoot(structure, leaf, false);

        assertSame(leaf, structure.getRoot());
        assertNull(leaf.getParentLink());
        assertSame(leaf, middle.getParentLink().getParent());
        // After the reversal, M1 is the child and its port on this link is 7, the port that had
        // been the parent side of the L1 link.
        assertEquals(7, middle.getParentLink().getChildPort());
        assertSame(middle, root.getParentLink().getParent());
        // R1's only child link was the one to M1, and that link now makes R1 the child.
        assertTrue(root.getChildrenLink().isEmpty());
    }

    private static TopologyNode node(String serial) {
        CloudDevice device = new CloudDevice();
        device.setSerialNo(serial);
        device.setType("DS-3E1309P-E");
        return new TopologyNode(new TopologyDeviceInfo(device, new java.util.ArrayList<>(), "", "", new java.util.ArrayList<>()));
    }

    private static void link(TopologyNode child, TopologyNode parent, int childPort, int parentPort) {
        TopologyLink link = new TopologyLink(childPort, parentPort, child, parent);
        // Both ends are set, so the child knows its parent link and the parent lists it among its
        // child links.
        child.setParentLink(link);
        parent.getChildrenLink().add(link);
    }
}
