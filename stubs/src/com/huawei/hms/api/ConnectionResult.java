package com.huawei.hms.api;

/**
 * Stand-in for the Huawei HMS connection result codes; no HMS Core here.
 */
public class ConnectionResult {

    public static final int SUCCESS = 0;
}
