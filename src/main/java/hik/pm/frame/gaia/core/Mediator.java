/*
 * Builds and serves the Gaia registry kept in DataStore. loadMapping reads generated class names
 * from a SharedPreferences cache or a fresh package scan, then instantiates each generator to fill
 * DataStore's API map and lifecycle list. It must run first, because registerLifecycles turns that
 * list into listeners on Gaia and getApi looks up implementation classes by interface name,
 * creating one instance per interface. All three methods lock the Mediator class, so their access
 * to DataStore's plain collections never overlaps.
 */
package hik.pm.frame.gaia.core;

import android.content.Context;
import android.content.SharedPreferences;

import hik.pm.frame.gaia.exception.ApiNotImplementedException;
import hik.pm.frame.gaia.exception.HandlerException;
import hik.pm.frame.gaia.exception.NewApiInstanceException;
import hik.pm.frame.gaia.interfaces.external.IGaiaLifecycle;
import hik.pm.frame.gaia.interfaces.inner.ICompilerGenerate;
import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.frame.gaia.utils.ClassUtils;
import hik.pm.frame.gaia.utils.PackageUtils;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Gaia 真正运行的代码
 */
class Mediator {

    /**
     * 加载 Api 与 GaiaLifecycle 映射表。
     * 调试模式或新安装时扫描生成的类并写入缓存，否则从缓存中读取。
     */
    static synchronized void loadMapping(Context context) {
        try {
            long loadStartTime = System.currentTimeMillis();
            Set<String> classNames = null;
            // 不是调试模式并且将缓存数据复制进集合。
            if (!Gaia.isEnabled() && !PackageUtils.isVersionChanged(context)) {
                GaiaLog.info("Gaia >>> ", "从缓存中加载映射表");
                SharedPreferences sp = context.getSharedPreferences("SP_GAIA_CACHE", Context.MODE_PRIVATE);
                Set<String> set = sp.getStringSet("GAIA_MAP", new HashSet<String>());
                // The set returned by getStringSet must not be modified, so it is copied before
                // use.
                classNames = new HashSet<>(set);
            } else {
                // 重新加载映射表。
                GaiaLog.info("Gaia >>> ", "调试模式或新安装，重建映射表");
                classNames = ClassUtils.loadClassNames(context, "hik.pm.frame.gaia.generate");
                // An empty scan result is not written, so any set stored earlier stays in the
                // preferences.
                if (!classNames.isEmpty()) {
                    context.getSharedPreferences("SP_GAIA_CACHE", Context.MODE_PRIVATE)
                            .edit()
                            .putStringSet("GAIA_MAP", classNames)
                            .apply();
                }
            }

            long loadEndTime = System.currentTimeMillis();
            GaiaLog.info("Gaia >>> ", "映射表加载完成，表大小 = " + classNames.size() + "，耗时 = " + (loadEndTime - loadStartTime) + "ms");

            long handlerStartTime = System.currentTimeMillis();
            for (String className : classNames) {
                // 防止扫描过来不是生成的代码浪费资源
                if (className.startsWith("hik.pm.frame.gaia.generate.Gaia$$Generate")) {
                    // Each generator needs an accessible no-arg constructor; a class that cannot
                    // be loaded, built or cast to ICompilerGenerate ends loading through the outer
                    // catch.
                    ICompilerGenerate generator = (ICompilerGenerate) Class.forName(className).newInstance();
                    // 加载api
                    generator.loadApi(DataStore.apiClasses);
                    // 加载GaiaLifecycle
                    generator.loadGaiaLifecycle(DataStore.lifecycleClasses);
                }
            }
            GaiaLog.info("Gaia >>> ", "组件映射信息初始化，耗时 = " + (System.currentTimeMillis() - handlerStartTime) + "ms");

            // Empty results are only logged, so loading still succeeds and getApi fails later for
            // each interface.
            if (DataStore.apiClasses.size() == 0) {
                GaiaLog.info("Gaia >>> ", "未找到 Api 映射文件，请检查配置项是否正确！");
            }

            if (DataStore.lifecycleClasses.size() == 0) {
                GaiaLog.info("Gaia >>> ", "未找到 GaiaLifecycle 映射文件。");
            }

            if (Gaia.isEnabled()) {
                GaiaLog.info("Gaia >>> ", String.format(Locale.getDefault(), "Gaia 初始化完成, Api[%d], GaiaLifecycle[%d]", DataStore.apiClasses.size(), DataStore.lifecycleClasses.size()));
            }

        } catch (Exception e) {
            // Only the message is kept, and the original exception is not attached as a cause.
            throw new HandlerException("Gaia >>> Gaia 初始化异常! [" + e.getMessage() + "]");
        }
    }


    /**
     * 注册 GaiaLifecycle 监听
     */
    static synchronized void registerLifecycles() {
        for (Class<? extends IGaiaLifecycle> classGaiaLifecycle : DataStore.lifecycleClasses) {
            try {
                // Each call creates fresh instances, and a class that fails to instantiate is
                // logged and skipped so the rest still register.
                IGaiaLifecycle lifecycle = classGaiaLifecycle.newInstance();
                Gaia.addLifecycleListener(lifecycle);
                GaiaLog.info("Gaia >>> ", "GaiaLifecycle 监听注册完成 >>> " + classGaiaLifecycle.getName());
            } catch (Exception e) {
                GaiaLog.error("Gaia >>> ", "GaiaLifecycle 监听注册失败 >>> " + classGaiaLifecycle.getName() + "\n" + e.getMessage());
            }
        }
    }

    /**
     * @param apiClazz 接口的 class
     * @param <T>      接口类型
     * @return 接口实现类的对象
     */
    @NotNull
    static synchronized <T> T getApi(Class<? extends T> apiClazz) throws ApiNotImplementedException, NewApiInstanceException {
        String apiClzName = apiClazz.getName();
        // Keys are interface names from getName, so a nested interface uses the Outer$Inner form.
        Class implClazz = DataStore.apiClasses.get(apiClzName);
        if (implClazz == null) {
            String msg = String.format("没有发现接口[%s]的实现类！", apiClzName);
            GaiaLog.error("Gaia >>> ", msg);

            throw new ApiNotImplementedException(msg);
        }

        // Instances are created lazily and cached per interface name, so later calls return the
        // same object, and the class lock keeps two threads from creating two.
        Object object = DataStore.apiInstances.get(apiClzName);
        if (object == null) {
            try {
                object = implClazz.newInstance();
                DataStore.apiInstances.put(apiClzName, object);
            } catch (Exception e) {
                GaiaLog.error("Gaia >>> ", "创建Api实现类失败");
                // Nothing is cached on failure, so the next call tries to create the instance
                // again.
                throw new NewApiInstanceException("创建Api实现类失败", e);
            }
        }

        // The cast is unchecked, so an implementation that does not implement apiClazz fails with
        // ClassCastException only where the caller uses the result.
        return (T) object;
    }
}
