/*
 * Two final strings set once in the constructor and neither checked nor decoded here. Both are
 * Strings, so Java serialization covers the whole object.
 */
package app.wallet;

import java.io.Serializable;

/**
 * A code found in an image: the cropped picture of the code (PNG, Base64) and its decoded value.
 * Lists of these travel between screens in intents, hence Serializable.
 */
public class MediaItem implements Serializable {

    private final String imageBase64;
    private final String value;

    public MediaItem(String imageBase64, String value) {
        this.imageBase64 = imageBase64;
        this.value = value;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public String getValue() {
        return value;
    }
}
