/*
 * Latitude and longitude pair that can travel through Intents and Bundles by writing both values
 * as doubles into a Parcel.
 */
package com.dorvoria.mobilewallet.data.model

import android.os.Parcel
import android.os.Parcelable

data class Coordinates(
    val latitude: Double,
    val longitude: Double
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Coordinates> {
        override fun createFromParcel(parcel: Parcel): Coordinates {
            // Reads in the same order writeToParcel writes, latitude then longitude; changing
            // either side alone would silently swap the values.
            return Coordinates(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<Coordinates?> {
            return arrayOfNulls(size)
        }
    }
}
