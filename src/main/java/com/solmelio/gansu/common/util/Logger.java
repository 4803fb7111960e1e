/*
 * Prints errors to standard error with an "E/gansu: " prefix; HttpRequest logs swallowed failures
 * here.
 */
package com.solmelio.gansu.common.util;

public class Logger {
    public static void error(String message) {
        System.err.println("E/gansu: " + message);
    }
}
