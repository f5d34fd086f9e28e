/*
 * Adds nothing to Response, so only the fields Response declares are parsed.
 */
package com.dorvoria.mobilewallet.network.models;

public class GenerateQRResponse extends Response {

}
