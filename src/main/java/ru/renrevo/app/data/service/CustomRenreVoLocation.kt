/*
 * Wraps the fused location provider in a process-wide object that holds one client and one
 * callback. initClient must run first, because every client call goes through a null-safe call and
 * silently does nothing while the client is null. setLocationCallbacks must run before
 * startLocationUpdates or stopLocationUpdates, which return early when no callback is stored.
 * getLastLocation gives a one-shot reading, while updates are streamed to the adapter on the main
 * looper.
 */
package ru.renrevo.app.data.service

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

// Получение местоположения пользователя через FusedLocationProviderClient
object CustomRenreVoLocation {

    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null

    /**
     * stopLocationUpdates removes whichever callback is stored at that moment. Replacing it while
     * updates run means the registered callback is not the one removed.
     */
    fun setLocationCallbacks(
        onLocationResult: (Location) -> Unit,
        onLocationUnavailable: (() -> Unit)?
    ) {
        locationCallback = LocationCallbackAdapter(onLocationResult, onLocationUnavailable)
    }

    private class LocationCallbackAdapter(
        private val onResult: (Location) -> Unit,
        private val onUnavailable: (() -> Unit)?
    ) : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // A result with no last location is dropped, so onResult never receives null.
            result.lastLocation?.let { onResult(it) }
        }

        override fun onLocationAvailability(availability: LocationAvailability) {
            // Only a loss of availability is reported. Regaining it produces no call.
            if (!availability.isLocationAvailable) {
                onUnavailable?.invoke()
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun getLastLocation(context: Context, onLocationRetrieved: (Location?) -> Unit) {
        // Either fine or coarse permission is enough to proceed.
        if (hasLocationPermission(context)) {
            // If initClient was never called, the client is null and onLocationRetrieved is not
            // called at all on this path.
            fusedLocationClient?.lastLocation
                ?.addOnSuccessListener { location ->
                    onLocationRetrieved(location)
                }
                ?.addOnFailureListener {
                    // A failure is reported as null, the same as a missing permission, so callers
                    // cannot tell the two apart.
                    onLocationRetrieved(null)
                }
        } else {
            onLocationRetrieved(null)
        }
    }

    private fun hasLocationPermission(context: Context): Boolean {
        return (ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED)
    }

    fun initClient(context: Context) {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        val cb = locationCallback ?: return
        // The desired interval is 5000 ms and the fastest accepted interval is 2000 ms. Updates
        // therefore arrive about every 5 s, but may come as often as every 2 s.
        val lr = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            5000L
        )
            .setMinUpdateIntervalMillis(2000L)
            .build()
        // Callbacks run on the main looper, so handlers may touch UI directly.
        fusedLocationClient?.requestLocationUpdates(lr, cb, Looper.getMainLooper())
    }

    fun stopLocationUpdates() {
        val cb = locationCallback ?: return
        fusedLocationClient?.removeLocationUpdates(cb)
    }
}
