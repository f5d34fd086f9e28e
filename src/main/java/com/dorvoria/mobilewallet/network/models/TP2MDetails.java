package com.dorvoria.mobilewallet.network.models;

/**
 * Optional "tp2MDetails" block of PayMerchantSendRequest. No caller sets or reads its fields,
 * so none are declared.
 */
public class TP2MDetails {

}
