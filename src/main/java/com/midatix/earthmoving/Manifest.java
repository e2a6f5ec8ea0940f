/*
 * Holds the app's C2D_MESSAGE permission name as a constant string.
 */
package com.midatix.earthmoving;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.midatix.earthmoving.permission.C2D_MESSAGE";
    }
}
