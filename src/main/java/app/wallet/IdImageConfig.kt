/*
 * The constructor parameters have no val or var, so none of them is stored.
 */
package app.wallet

class IdImageConfig(idFrontImageFileNameNoSuffix: String,
                    idFrontImageFileName: String,
                    filePath: String)
