/*
 * Reply to logout that adds no fields to Response.
 */
package com.dorvoria.mobilewallet.network.models;

public class LogoutResponse extends Response {

}
