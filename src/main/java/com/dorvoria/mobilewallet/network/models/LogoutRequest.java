package com.dorvoria.mobilewallet.network.models;

/**
 * Empty body of the logout call.
 */
public class LogoutRequest {

}
