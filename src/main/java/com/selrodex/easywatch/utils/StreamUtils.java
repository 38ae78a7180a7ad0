/*
 * Closes any Closeable in one call. A null argument is skipped, and an IOException is printed
 * rather than thrown, so it can be called from a finally block without its own try.
 */
package com.selrodex.easywatch.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流的工具类
 */
public class StreamUtils {

    /**
     * 关闭流，忽略null和关闭时的异常
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
