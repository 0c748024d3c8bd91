/*
 * Holds, as a constant, the package-scoped permission name used for cloud-to-device messaging.
 */
package com.zenretro.gplay.theoutlived;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zenretro.gplay.theoutlived.permission.C2D_MESSAGE";
    }
}
