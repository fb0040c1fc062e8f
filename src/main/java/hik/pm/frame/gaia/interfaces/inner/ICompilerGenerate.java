/*
 * Two loader hooks, taking a string-keyed map of classes and a list of IGaiaLifecycle classes.
 */
package hik.pm.frame.gaia.interfaces.inner;

import hik.pm.frame.gaia.interfaces.external.IGaiaLifecycle;

import java.util.List;
import java.util.Map;

public interface ICompilerGenerate {
    void loadApi(Map<String, Class> map);

    void loadGaiaLifecycle(List<Class<? extends IGaiaLifecycle>> list);
}
