package com.huawei.hms.push;

/**
 * Stand-in for the Huawei HMS Push Kit message; no HMS Core here. Holds the sender and the data
 * payload (a string, usually JSON) of one push message.
 */
public class RemoteMessage {

    private final String from;
    private final String data;

    public RemoteMessage(String from, String data) {
        this.from = from;
        this.data = data;
    }

    public String getFrom() {
        return from;
    }

    public String getData() {
        return data;
    }
}
