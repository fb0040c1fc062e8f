/*
 * Collects the fully qualified names of classes under a package prefix, first from the app's dex
 * files and then from the class loader's class path. loadClassNames gets the dex paths from
 * getSourcePaths: the base APK, then extracted secondary dex zips when the VM lacks built-in
 * multidex, then split APKs when Gaia is enabled. It scans each path as a separate task on
 * DefaultPoolExecutor and waits on a latch until every task has counted down. A dex that fails to
 * open is logged and skipped, so the result can be partial.
 */
package hik.pm.frame.gaia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RestrictTo;

import dalvik.system.DexFile;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.frame.gaia.thread.DefaultPoolExecutor;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.jar.JarEntry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ClassUtils {
    /**
     * Relative to the app's data directory; getSourcePaths looks here for the extracted secondary
     * dex zips.
     */
    private static final String secondaryDexDir = "code_cache" + File.separator + "secondary-dexes";

    private static SharedPreferences getMultidexPreferences(Context context) {
        // MODE_MULTI_PROCESS asks for a fresh read of values another process may have written,
        // such as the dex count.
        return context.getSharedPreferences("multidex.version", Context.MODE_MULTI_PROCESS);
    }

    public static Set<String> loadClassNames(final Context context,
                                             final String packageName
    ) throws PackageManager.NameNotFoundException, IOException, InterruptedException {
        // Several pool threads add to this set at the same time, so it must be synchronized.
        final Set<String> result = Collections.synchronizedSet(new HashSet<String>());
        List<String> infoList = ClassUtils.getSourcePaths(context);
        // One count per path; every task counts down in its finally block, so await returns even
        // when a scan fails.
        final CountDownLatch latch = new CountDownLatch(infoList.size());
        for (final String sourcePath : infoList) {
            DefaultPoolExecutor.getInstance()
                    .execute(new Runnable() {
                        @Override
                        public void run() {
                            DexFile dexFile = null;
                            try {
                                // A .zip path is an extracted secondary dex and is opened with
                                // loadDex, which writes an optimized copy to the same path plus
                                // ".tmp"; other paths are opened directly.
                                if (sourcePath.endsWith(".zip")) {
                                    dexFile = DexFile.loadDex(sourcePath, sourcePath + ".tmp", 0);
                                } else {
                                    dexFile = new DexFile(sourcePath);
                                }
                                Enumeration<String> dexEntries = dexFile.entries();
                                while (dexEntries.hasMoreElements()) {
                                    String className = dexEntries.nextElement();
                                    // A plain string prefix test, so the prefix "com.foo" also
                                    // matches "com.foobar.Baz".
                                    if (className.startsWith(packageName)) {
                                        result.add(className);
                                    }
                                }
                            } catch (Throwable e) {
                                // Throwable is caught so that even an Error still reaches the
                                // countdown in finally.
                                GaiaLog.errorWithThrowable("Gaia", "Scan map file in dex files made error.", e);
                            } finally {
                                if (null != dexFile) {
                                    try {
                                        dexFile.close();
                                    } catch (Throwable ignored) {
                                    }
                                }
                                latch.countDown();
                            }
                        }
                    });
        }
        // Blocks the calling thread until every dex task has counted down.
        latch.await();
        // On the JVM there is no dex: the package's folder, or a jar's entries, on the class path
        // of the program's own class loader name its classes.
        String path = packageName.replace('.', '/');
        // Returns every class path root that contains the package folder, e.g. "com/foo" for
        // package "com.foo".
        Enumeration<URL> urls = ClassUtils.class.getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            List<String> names = new ArrayList<>();
            if ("file".equals(url.getProtocol())) {
                // For a folder root, list() gives only direct children, so classes in subpackages
                // are not found by this branch; each name is rebuilt as path/name.
                for (String name : new File(URLDecoder.decode(url.getPath(), "UTF-8")).list()) {
                    names.add(path + "/" + name);
                }
            } else if ("jar".equals(url.getProtocol())) {
                // For a jar root, every entry of the whole jar is taken, and the filter below
                // keeps only those under the package path.
                names.addAll(Collections.list(((JarURLConnection) url.openConnection()).getJarFile().entries()).stream().map(JarEntry::getName).collect(Collectors.toList()));
            }
            for (String name : names) {
                if (name.startsWith(path) && name.endsWith(".class")) {
                    // Strips the 6-character ".class" suffix and turns slashes into dots, so
                    // "com/foo/Bar.class" becomes "com.foo.Bar".
                    result.add(name.substring(0, name.length() - 6).replace('/', '.'));
                }
            }
        }
        GaiaLog.debug("Gaia >>> ", "Filter " + result.size() + " classes by packageName <" + packageName + ">");
        return result;
    }

    private static List<String> getSourcePaths(Context context) throws PackageManager.NameNotFoundException, IOException {
        // Throws NameNotFoundException if the app's own package cannot be looked up.
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        File file = new File(applicationInfo.sourceDir);
        ArrayList<String> sourcePaths = new ArrayList<>();
        // The base APK is always the first path, so the list is never empty.
        sourcePaths.add(applicationInfo.sourceDir);
        // Secondary zips are named after the APK file, e.g. base.apk gives
        // "base.apk.classes2.zip".
        String sourceDir = file.getName() + ".classes";
        // Extracted zips are only searched for when the VM lacks built-in multidex support.
        if (!hasMultidexSupport()) {
            // dex.number counts all dex files including the main one, so j starts at 2; the
            // default of 1 adds no zips.
            int i = ClassUtils.getMultidexPreferences(context).getInt("dex.number", 1);
            File dexFile = new File(applicationInfo.dataDir, secondaryDexDir);
            for (int j = 2; j <= i; j++) {
                String fileName = sourceDir + j + ".zip";
                File extractedDexFile = new File(dexFile, fileName);
                // A single missing zip aborts the whole path list with an IOException.
                if (!extractedDexFile.isFile()) {
                    throw new IOException("Missing extracted secondary dex file '" + extractedDexFile.getPath() + "'");
                }
                sourcePaths.add(extractedDexFile.getAbsolutePath());
            }
        }

        if (Gaia.isEnabled()) {
            // Split APK paths are added only while Gaia.isEnabled() returns true.
            sourcePaths.addAll(getInstantRunPaths(applicationInfo));
        }

        return sourcePaths;
    }

    private static List<String> getInstantRunPaths(ApplicationInfo applicationInfo) {
        List result = new ArrayList();
        // splitSourceDirs exists from API 21 and is null when the app has no splits, so both
        // checks are needed before reading it.
        if (Build.VERSION.SDK_INT >= 21 && null != applicationInfo.splitSourceDirs) {
            result.addAll(Arrays.asList(applicationInfo.splitSourceDirs));
            GaiaLog.debug("Gaia >>> ", "Found InstantRun support");
        } else {
            GaiaLog.debug("Gaia >>> ", "no instant run");
        }
        return result;
    }

    private static boolean hasMultidexSupport() {
        boolean result = false;
        String vmName = null;
        try {
            // The YunOS branch decides from the SDK level system property instead of the VM
            // version.
            if (isYunOS()) {
                vmName = "'YunOS'";

                String versionString = System.getProperty("ro.build.version.sdk");

                if (versionString == null) {
                    return false;
                }
                // A non-numeric value throws NumberFormatException, caught by the outer catch with
                // result left false.
                int apiLevel = Integer.valueOf(versionString).intValue();
                result = apiLevel >= 21;
            } else {
                vmName = "'Android'";

                String versionString = System.getProperty("java.vm.version");
                if (versionString != null) {
                    // Matches versions such as "2.1.0": major 2 and minor 1 give true, "1.6.0"
                    // gives false, and a string that fails the pattern leaves false.
                    Matcher matcher = Pattern.compile("(\\d+)\\.(\\d+)(\\.\\d+)?").matcher(versionString);

                    if (matcher.matches()) {
                        try {
                            int major = Integer.parseInt(matcher.group(1));
                            int minor = Integer.parseInt(matcher.group(2));
                            result = (major > 2) || ((major == 2) && (minor >= 1));
                        } catch (NumberFormatException ignore) {
                        }
                    }
                }
            }
        } catch (Exception ignore) {
        }
        // vmName remains null in the log if the checks threw before it was set.
        Log.i("Gaia >>> ", "VM with name " + vmName + (result ? " has multidex support" : " does not have multidex support"));
        return result;
    }

    private static boolean isYunOS() {
        try {
            String version = System.getProperty("ro.yunos.version");
            String vmName = System.getProperty("java.vm.name");
            // YunOS is recognised either by a VM name containing "lemur" or by a non-blank
            // ro.yunos.version property.
            return ((vmName != null) && (vmName.toLowerCase().contains("lemur"))) || ((version != null) && (version.trim().length() > 0));
        } catch (Exception ignore) {
        }
        return false;
    }
}
