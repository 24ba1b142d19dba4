/*
 * Reports the name of the provider behind the best known location for parameter e0. compute first
 * calls load with the period from gpsCachingPeriod.a(). It refreshes only when nothing was loaded
 * or LocationHelper reports the manager usable. A refresh reads the best location through
 * LocationHelper, stores its provider name with put, and fails with CellIdError when the
 * permission, the manager or a location is missing.
 */
package device.probe;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import zone.bi.mobile.fingerprint.api.GpsCachingPeriod;
import zone.bi.mobile.fingerprint.api.ParameterType;

class LocationProviderProbe extends BaseCollector<String> implements CacheStore<String> {

  private final Context appContext;
  private final ParameterCache cache;
  private final LocationManager locationManager;
  private final GpsCachingPeriod gpsCachingPeriod;

  LocationProviderProbe(Context appContext,
                        ParameterCache cache,
                        LocationManager lm,
                        GpsCachingPeriod gpsCachingPeriod) {
    super(ParameterType.e0);

    this.appContext = appContext;
    this.cache = cache;
    this.locationManager = lm;
    this.gpsCachingPeriod = gpsCachingPeriod;
  }

  @Override
  protected String compute() throws CellIdError {
    String gpsProvider = load(gpsCachingPeriod.a());

    // With a loaded value and a null or unusable manager, that value is returned with no
    // permission check.
    if (gpsProvider == null || (this.locationManager != null && LocationHelper.isLocationUsable(
            this.locationManager))) {
      if (PermissionChecker.hasPermission(appContext, AndroidPermission.ACCESS_FINE_LOCATION.getName())) {

        if (this.locationManager != null) {
          Location bestLocation = LocationHelper.getBestLocation(this.locationManager);
          if (bestLocation != null) {
            gpsProvider = bestLocation.getProvider();
            // A location without a provider name yields "undefined" instead of null, and that
            // string is what gets stored and returned.
            if (gpsProvider == null) {
              gpsProvider = "undefined";
            }
            put(gpsProvider);
          } else {
            throw new CellIdError("bestLocation == null");
          }
        } else {
          throw new CellIdError("mLocationManager == null");
        }
      } else {
        throw new CellIdError("permission ACCESS_FINE_LOCATION was not granted");
      }
    }

    return gpsProvider;
  }

  @Override
  public ParameterCache getStorage() {
    return cache;
  }
}
