/*
 * Returns a class reference, and loads it by name through the context's class loader only when no
 * loaded class is passed in.
 */
package com.obdabex.sdk.loader;

import android.content.Context;

/**
 * Finds the SDK core's classes at run time.
 */
public class ClassResolver {

    /**
     * Hands back the class already loaded, else loads the named class through the context's class
     * loader.
     */
    public static Class<?> loadClass(Context context, Class<?> loaded, String name) throws ClassNotFoundException {
        return loaded != null ? loaded : context.getClassLoader().loadClass(name);
    }
}
