/*
 * Holds the success code as a string, for beans that read it as text.
 */
package com.elrevex.enterprisehouse100.app;

public class ResultCodes {
    /** The server envelope's code for success, for beans that read the code as a string. */
    public static final String SUCCESS = "0";
}
