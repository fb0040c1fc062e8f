/*
 * Stands in for one module's generated registration: loadApi maps IEchoApi's name to EchoApi and
 * loadGaiaLifecycle adds GaiaTest.Lifecycle, whose onAppCreate GaiaTest expects after Gaia.init.
 */
package hik.pm.frame.gaia.generate;

import hik.pm.frame.gaia.core.GaiaTest;
import hik.pm.frame.gaia.interfaces.external.IGaiaLifecycle;
import hik.pm.frame.gaia.interfaces.inner.ICompilerGenerate;

import java.util.List;
import java.util.Map;

/** A module's registration, as Gaia's generator writes it, for the tests. */
public class Gaia$$Generate$$testlib implements ICompilerGenerate {
    @Override
    public void loadApi(Map<String, Class> map) {
        map.put(GaiaTest.IEchoApi.class.getName(), GaiaTest.EchoApi.class);
    }

    @Override
    public void loadGaiaLifecycle(List<Class<? extends IGaiaLifecycle>> list) {
        list.add(GaiaTest.Lifecycle.class);
    }
}
