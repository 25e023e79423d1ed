/*
 * Holds a permission-name string constant under a nested permission class.
 */
package com.obvofen;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.example.storeapp.permission.C2D_MESSAGE";
    }
}
