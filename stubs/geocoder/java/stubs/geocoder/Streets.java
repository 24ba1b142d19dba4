/*
 * The streets and cities the geocoder stand-in (Geocoder) and the map SDK's suggest stand-in know:
 * the cities of stubs/backend's seed with their regions, each with a few streets. A house's point is
 * computed from its city's point: one step north per street in the list, one step east per house number.
 */
package stubs.geocoder;

import java.util.List;

public final class Streets {
    public static final double STREET_STEP = 0.002, HOUSE_STEP = 0.0001;

    public static final class City {
        public final String name, region;
        public final double lat, lon;
        public final List<String> streets;

        City(String name, String region, double lat, double lon, String... streets) {
            this.name = name;
            this.region = region;
            this.lat = lat;
            this.lon = lon;
            this.streets = List.of(streets);
        }
    }

    public static final List<City> CITIES = List.of(
            new City("Northtown", "North Region", 55.75, 37.6, "Market Street", "Garden Lane", "Station Road"),
            new City("Riverside", "North Region", 55.8, 37.7, "Bridge Road", "Mill Street"),
            new City("Southport", "South Region", 45.03, 38.97, "Harbour Avenue", "Sea Street"));

    /** The point {lat, lon} of house [number] of [street] in [city]. */
    public static double[] point(City city, String street, int number) {
        return new double[]{city.lat + STREET_STEP * (city.streets.indexOf(street) + 1), city.lon + HOUSE_STEP * number};
    }

    private Streets() {}
}
