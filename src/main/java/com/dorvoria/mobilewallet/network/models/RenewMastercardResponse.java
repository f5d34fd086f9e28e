/*
 * Renewal reply; it adds no field or method to Response.
 */
package com.dorvoria.mobilewallet.network.models;

public class RenewMastercardResponse extends Response {

}
