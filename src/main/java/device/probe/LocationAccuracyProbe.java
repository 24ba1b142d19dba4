/*
 * Reports the horizontal accuracy of the best known location, in metres as a string, for parameter
 * h0. compute first calls load with the period from gpsCachingPeriod.a(). It keeps the loaded
 * value unless that value is null or LocationHelper reports the manager usable. In those cases it
 * reads a fresh location through LocationHelper and stores the result with put. It fails with
 * CellIdError when the permission, the manager or a location is missing.
 */
package device.probe;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import zone.bi.mobile.fingerprint.api.GpsCachingPeriod;
import zone.bi.mobile.fingerprint.api.ParameterType;

class LocationAccuracyProbe extends BaseCollector<String> implements CacheStore<String> {

  private final Context appContext;
  private final ParameterCache cache;
  private final LocationManager locationManager;
  private final GpsCachingPeriod gpsCachingPeriod;

  LocationAccuracyProbe(Context appContext,
                        ParameterCache cache,
                        LocationManager lm,
                        GpsCachingPeriod gpsCachingPeriod) {
    super(ParameterType.h0);

    this.appContext = appContext;
    this.cache = cache;
    this.locationManager = lm;
    this.gpsCachingPeriod = gpsCachingPeriod;
  }

  @Override
  protected String compute() throws CellIdError {
    String gpsAccuracy = load(gpsCachingPeriod.a());

    // With a loaded value and a null or unusable manager, that value is returned with no
    // permission check.
    if (gpsAccuracy == null || (this.locationManager != null && LocationHelper.isLocationUsable(this.locationManager))) {
      if (PermissionChecker.hasPermission(appContext, AndroidPermission.ACCESS_FINE_LOCATION.getName())) {
        if (this.locationManager != null) {
          Location bestLocation = LocationHelper.getBestLocation(this.locationManager);
          if (bestLocation != null) {
            // Uses horizontal accuracy, rounded to whole metres, so 12.6 becomes "13".
            float locationAccuracy = bestLocation.getAccuracy();
            gpsAccuracy = String.valueOf(Math.round(locationAccuracy));
            put(gpsAccuracy);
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

    return gpsAccuracy;
  }

  @Override
  public ParameterCache getStorage() {
    return cache;
  }
}
