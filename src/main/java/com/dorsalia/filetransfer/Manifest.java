package com.dorsalia.filetransfer;

/**
 * Holds the custom permission name used for receiving C2DM messages.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission that is needed to receive C2DM messages.
         */
        public static final String C2D_MESSAGE="com.dorsalia.filetransfer.permission.C2D_MESSAGE";
    }
}
