/*
 * Reply that adds no fields to those inherited from Response.
 */
package com.dorvoria.mobilewallet.network.models;

public class UpdateQRDetailsResponse extends Response {

}
