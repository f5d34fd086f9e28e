package com.dorvoria.mobilewallet.network.models;

/**
 * One bank of dispute/get-bank-list. Callers only count the entries, so no field is declared.
 */
public class ReportProblemAcquirerBankDetails {

}
