/*
 * Wraps a target object so that each call on a dynamic proxy runs subclass hooks before and after
 * being forwarded to that target by reflection.
 */
package com.talriza.commonbase.application.proxy;

import android.support.annotation.NonNull;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class SimpleInvocationHandler implements InvocationHandler {
    protected Object proxyed;

    protected SimpleInvocationHandler(@NonNull Object proxyed) {
        this.proxyed = proxyed;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        beforeInvoke();
        Object object = null;
        // With no target, both hooks still run and null is returned.
        if (proxyed != null) {
            try {
                object = method.invoke(proxyed, args);
            } catch (InvocationTargetException e) {
                // Rethrows the target's own exception instead of the reflection wrapper, so
                // afterInvoke is skipped when the target throws.
                throw e.getCause();
            }
        }
        afterInvoke();
        return object;
    }

    protected abstract void beforeInvoke();

    protected abstract void afterInvoke();
}
