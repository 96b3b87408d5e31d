/*
 * Supplies the hooks the integration base factory reads: implementation class names are built from
 * the imp package plus an "Impl" suffix, resource tasks come from BangKeResImpl, and a per-factory
 * map of weak task references is returned as the task cache.
 */
package com.cyroza.im.bangke;

import com.cyroza.im.bangke.imp.BangKeResImpl;
import com.cyroza.imintegration.IMBaseResTask;
import com.cyroza.imintegration.IMBaseTask;
import com.cyroza.imintegration.IMDefautImplFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class BangKeFactory extends IMDefautImplFactory {
    private HashMap<String, WeakReference<IMBaseTask>> taskCache = new HashMap<>();
    @Override
    protected String getImplClassName(String implType) {
        // Appends the type and "Impl" to the package, e.g. "IMBaseConfig" becomes
        // "com.cyroza.im.bangke.imp.IMBaseConfigImpl".
        String className = getImplPackage() + implType + "Impl";
        return className;
    }

    /**
     * 返回任务实现类通用资源文件
     **/
    @Override
    public IMBaseResTask createResTask() {
        return new BangKeResImpl();
    }

    @Override
    protected HashMap<String, WeakReference<IMBaseTask>> getTaskCache() {
        return taskCache;
    }

    @Override
    public String getImplPackage() {
        // The trailing dot is required because getImplClassName appends the type name directly to
        // this string.
        String packageName = "com.cyroza.im.bangke.imp.";
        return packageName;
    }
}
