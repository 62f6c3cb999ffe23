/*
 * Creates a JDK dynamic proxy for the given interfaces and casts it unchecked to whatever type the
 * caller expects.
 */
package com.talriza.commonbase.application.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class SimpleProxy {

    public static <T> T newProxyInstance(ClassLoader loader, Class<?>[] clazz, InvocationHandler invocationHandler) {
        return (T) Proxy.newProxyInstance(loader, clazz, invocationHandler);
    }
}
