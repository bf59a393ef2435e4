package com.xiaomi.ad.common.io;

import java.io.Closeable;
import java.io.IOException;

public final class b_2 {

    /**
     * Closes closeable, ignoring null and any IOException from close.
     */
    public static void a(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
