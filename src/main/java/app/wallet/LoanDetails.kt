package app.wallet

import java.io.Serializable

/**
 * Amounts stay as Strings; fee and interest (the rate the server quotes) may be null.
 */
class LoanDetails(var borrower: String,
                  var address: String,
                  var loanAmount: String,
                  var bankCharges: String,
                  var netProceeds: String,
                  var fee: String?,
                  var interest: String?) : Serializable
