/*
 * Wraps an existing Instrumentation so that activity starts routed through it pass this class
 * first. The overridden execStartActivity reads the target component from the intent. It then
 * forwards the unchanged call by reflection to the wrapped instance and returns that instance's
 * result. A failure inside the forwarded call is unwrapped to its cause. Lookup errors and other
 * exceptions are wrapped in a RuntimeException.
 */
package com.hikvision.cloudlink.app.ui;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EvilInstrumentation extends Instrumentation {
    /**
     * Every start is forwarded to this instance. If it were null, Method.invoke would throw for
     * this instance method, and each start would fail with a RuntimeException wrapping that error.
     */
    private Instrumentation instrumentation;

    public EvilInstrumentation(Instrumentation instrumentation) {
        this.instrumentation = instrumentation;
    }

    /**
     * Overrides the seven-argument overload that the framework calls for a start from an Activity.
     * Other start paths of Instrumentation are inherited and do not pass through this wrapper.
     */
    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
                                            Activity target, Intent intent, int requestCode,
                                            Bundle options) {
        try {
            // This execStartActivity overload is hidden from the public SDK, so it is found by
            // reflection on every call. If the lookup or the invoke throws, the trace is printed
            // and the failure is rethrown to the caller.
            Method execStartActivity = Instrumentation.class.
                    getDeclaredMethod("execStartActivity", Context.class, IBinder.class,
                            IBinder.class, Activity.class, Intent.class, int.class, Bundle.class);
            String targetClsName = null;
            String targetPkgname = null;
            ComponentName component = null;
            // The intent must be non-null, or this call throws and the generic catch below
            // rethrows it wrapped. An implicit intent has no component, so the name checks are
            // skipped and the start is forwarded as is.
            component = intent.getComponent();
            if (component != null) {
                targetPkgname = component.getPackageName();
                targetClsName = component.getClassName();
                if (!TextUtils.isEmpty(targetClsName)) {
                    if (targetClsName.equals("com.videogo.main.EzvizWebViewActivity")) {
                    }
                }
            }
            // Forward the start request to the original instrumentation
            return (ActivityResult) execStartActivity.invoke(instrumentation, who,
                    contextThread, token, target, intent, requestCode, options);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            // InvocationTargetException only wraps what the forwarded call threw. A
            // RuntimeException cause, such as ActivityNotFoundException, reaches the caller
            // unchanged. A checked cause or an Error is wrapped in a new RuntimeException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
