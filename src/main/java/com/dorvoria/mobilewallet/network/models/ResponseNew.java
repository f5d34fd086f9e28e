package com.dorvoria.mobilewallet.network.models;

/**
 * Reply of the Singlife initialisation; only code and message are read.
 */
public class ResponseNew extends Response {

}
