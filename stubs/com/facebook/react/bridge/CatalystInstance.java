// Stand-in for React Native's CatalystInstance: here only the native modules that the packages
// made, by name, for the JavaScript side (absent: a test or the start command) to call.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class CatalystInstance {
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();

    void addNativeModule(NativeModule module) {
        modules.put(module.getName(), module);
    }

    public NativeModule getNativeModule(String moduleName) {
        return modules.get(moduleName);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : modules.values()) {
            if (nativeModuleInterface.isInstance(module)) {
                return nativeModuleInterface.cast(module);
            }
        }
        return null;
    }

    public Collection<NativeModule> getNativeModules() {
        return new ArrayList<>(modules.values());
    }
}
