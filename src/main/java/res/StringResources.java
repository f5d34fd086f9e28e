/*
 * Nine R.string ids: four alerts about signature images and storage access, three for favourite
 * billers, prepaid purchases and a template, a corrupted web-service list message, and a template
 * name.
 */
package res;

/** Resource ids. */
public final class StringResources {
    public static int alertEncodeSignatureImage = R.string.alertEncodeSignatureImage;
    public static int alertFailedSaveSignatureImage = R.string.alertFailedSaveSignatureImage;
    public static int alertMustProvideSignature = R.string.alertMustProvideSignature;
    public static int alertWriteExternalStorage = R.string.alertWriteExternalStorage;
    public static int buyPrepaidFavorite = R.string.buyPrepaidFavorite;
    public static int favoriteBillerTemplateName = R.string.favoriteBillerTemplateName;
    public static int favoritePayBillMessage = R.string.favoritePayBillMessage;
    public static int listFromWebServicesCorrupted = R.string.listFromWebServicesCorrupted;
    public static int templateName = R.string.templateName;
}
