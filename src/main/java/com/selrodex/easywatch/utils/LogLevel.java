/*
 * A two-value logging switch: FULL or NONE.
 */
package com.selrodex.easywatch.utils;

public enum LogLevel {
    FULL,
    NONE,
}
