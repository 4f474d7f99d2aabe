/*
 * Exposes one permission name as a constant in a nested holder class.
 */
package com.dradanix.knightclash;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dradanix.knightclash.permission.C2D_MESSAGE";
    }
}
