/*
 * Groups the optional image configs for ID front, ID back and selfie, each starting null.
 */
package app.wallet

class IdImages {
    var idFront: IdImageConfig? = null
    var idBack: IdImageConfig? = null
    var selfie: IdImageConfig? = null
}
