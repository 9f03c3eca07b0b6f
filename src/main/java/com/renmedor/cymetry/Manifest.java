/*
 * Holds the app's custom message permission name as a string constant.
 */
package com.renmedor.cymetry;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.renmedor.cymetry.permission.C2D_MESSAGE";
    }
}
