/*
 * Turns the callback-based HMS fused location API into a suspend call that returns one
 * high-accuracy fix. A single-update request is registered with a callback on the main looper. The
 * first location in the result resumes the coroutine, and cancelling the coroutine unregisters the
 * callback.
 */
package com.dorvoria.mobilewallet.data.repository.location

import android.os.Looper
import com.dorvoria.mobilewallet.data.model.Coordinates
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class LocationRemoteDataSource(private val fusedLocationProviderClient: FusedLocationProviderClient) {
    suspend fun getCurrentCoordinates(): Coordinates {
        return suspendCancellableCoroutine { continuation ->
            val request = LocationRequest()
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            // Limits the request to one update so the callback fires at most once, which keeps the
            // continuation from being resumed twice.
            request.setNumUpdates(1)

            val callback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    val locations = locationResult.locations

                    // A null or empty result fails the call with NullPointerException rather than
                    // returning a default position.
                    if (locations.isNullOrEmpty()) {
                        continuation.resumeWithException(NullPointerException())
                    } else {
                        val result = locationResult.locations[0]
                        continuation.resume(Coordinates(result.latitude, result.longitude))
                    }
                }
            }
            // Registered before the request, so a cancellation at any point after this still
            // removes the callback.
            continuation.invokeOnCancellation { fusedLocationProviderClient.removeLocationUpdates(callback) }
            fusedLocationProviderClient.requestLocationUpdates(request, callback, Looper.getMainLooper())
        }
    }
}
