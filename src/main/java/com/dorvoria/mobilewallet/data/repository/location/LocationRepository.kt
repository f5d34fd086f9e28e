/*
 * Passes location requests straight to the remote data source, so its failures and cancellation
 * reach callers unchanged.
 */
package com.dorvoria.mobilewallet.data.repository.location

import com.dorvoria.mobilewallet.data.model.Coordinates

class LocationRepository(private val locationRemoteDataSource: LocationRemoteDataSource) {
    suspend fun getCurrentCoordinates(): Coordinates {
        return locationRemoteDataSource.getCurrentCoordinates()
    }
}
