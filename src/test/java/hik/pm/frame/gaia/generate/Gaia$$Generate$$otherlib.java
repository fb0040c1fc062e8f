/*
 * Maps only IOtherApi to OtherApi and adds no lifecycle, so GaiaTest can tell a cached mapping
 * naming testlib alone from a rescan that also finds this class.
 */
package hik.pm.frame.gaia.generate;

import hik.pm.frame.gaia.core.GaiaTest;
import hik.pm.frame.gaia.interfaces.external.IGaiaLifecycle;
import hik.pm.frame.gaia.interfaces.inner.ICompilerGenerate;

import java.util.List;
import java.util.Map;

/** A second module's registration, for the tests. */
public class Gaia$$Generate$$otherlib implements ICompilerGenerate {
    @Override
    public void loadApi(Map<String, Class> map) {
        map.put(GaiaTest.IOtherApi.class.getName(), GaiaTest.OtherApi.class);
    }

    @Override
    public void loadGaiaLifecycle(List<Class<? extends IGaiaLifecycle>> list) {
    }
}
