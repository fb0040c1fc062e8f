package hik.pm.frame.gaia.core;

import hik.pm.frame.gaia.interfaces.external.IGaiaLifecycle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缓存 Gaia 数据
 */
class DataStore {

    /**
     * 用于存储 Api 接口的 Class 信息
     */
    static Map<String, Class> apiClasses = new HashMap<>();

    /**
     * 用于存储 Api 实现类的实例
     */
    static Map<String, Object> apiInstances = new HashMap<>();

    /**
     * 用于存储 GaiaLifecycle Class 信息
     */
    static List<Class<? extends IGaiaLifecycle>> lifecycleClasses = new ArrayList<>();
}
