/*
 * Holds the integer code the server's response envelope uses for success.
 */
package com.elrevex.enterprisehouse100.app;

public class AppConstants {
    /** The server envelope's code for success. */
    public static final int SUCCESS_CODE = 0;
}
