/*
 * Makes a new Geocoder on each call, fixed to Locale.US whatever the device language.
 */
package modules;

import android.content.Context;
import android.location.Geocoder;

import java.util.Locale;

public final class GeocoderModule {
    public static Geocoder providesGeocoder(Context context) {
        return new Geocoder(context, Locale.US);
    }
}
