package com.dorvoria.mobilewallet.network.models;

/**
 * Only created empty by PayMerchantActivity; no caller reads a field of it.
 */
public class WalletAccountsResponse {

}
