/*
 * Holds one constant boolean flag, set to true, read statically.
 */
package com.renmedor.semicirclelayoutmanager.utils;

public class Config {
    public static final boolean SHOW_LOGS = true;
}
