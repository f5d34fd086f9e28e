/*
 * Typed response for the terms acceptance call; every field comes from Response.
 */
package com.dorvoria.mobilewallet.network.models;

public class AcceptTCDPResponse extends Response {

}
