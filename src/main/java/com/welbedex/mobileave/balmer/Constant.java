/*
 * Holds the base address used to build web service requests. IP_PORT is the same value.
 */
package com.welbedex.mobileave.balmer;

public class Constant {
    public static final String PROJECT_URL = "https://portal.example";
    public static final String IP_PORT = PROJECT_URL;
}
