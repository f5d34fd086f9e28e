package com.dorvoria.mobilewallet.network.models;

/**
 * One entry of "receiving_acct" in FundTransferPreviousTransactionResponse. No caller reads its
 * fields, so none are declared.
 */
public class ReceivingAccount {

}
