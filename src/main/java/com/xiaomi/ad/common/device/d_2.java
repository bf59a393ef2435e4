/*
 * Looks up a platform identifier provider class by reflection once, when the class loads, and
 * keeps its instance and its getOAID method in static fields. a(Context) invokes that method and
 * returns the identifier string, or null when the class, the method or the call is unavailable.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;

import java.lang.reflect.Method;

public class d_2 {

    public static Class<?> b;

    public static Object a;

    public static Method c;

    // 通过反射加载系统的 IdProviderImpl 并取得 getOAID 方法
    static {
        // A failed step stops the remaining steps and is only logged; fields set before it keep
        // their values, so c stays usable if only a later lookup fails.
        try {
            b = Class.forName("com.android.id.impl.IdProviderImpl");
            a = b.newInstance();
            b.getMethod("getUDID", Context.class);
            c = b.getMethod("getOAID", Context.class);
            b.getMethod("getVAID", Context.class);
            b.getMethod("getAAID", Context.class);
        } catch (Exception e) {
            MLog.e("MIUIIdentifierManager", "reflect exception!", e);
        }
    }

    public static String a(Context context, Method method) {
        // Yields null when the instance or method is absent, when the invocation throws, or when
        // the result is null; a non-String result fails the cast inside the try and also yields
        // null.
        if (a != null && method != null) {
            try {
                Object id = method.invoke(a, context);
                if (id != null) {
                    return (String) id;
                }
            } catch (Exception e) {
                MLog.e("MIUIIdentifierManager", "invoke exception!", e);
            }
        }
        return null;

    }

    public static String a(Context context) {
        return a(context, c);
    }
}
