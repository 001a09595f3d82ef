/*
 * Compile-time connection settings: one host per deployment environment, a shared port, app
 * identity values and a timeout, all public static final so callers read them directly.
 */
package com.selmezo.ierp.networking.utils;

public final class Constants {
    public static final String SERVER_TEST = "10.96.130.129";
    public static final String SERVER_DEV = "10.96.72.174";
    public static final String SERVER_UAT = "10.96.81.25";
    public static final String SERVER_PROD = "api.server.example";
    
    public static final int PORT = 8587;
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    public static final int TIME_OUT = 6000;
    
}
