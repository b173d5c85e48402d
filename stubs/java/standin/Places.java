/*
 * Part of the stand-ins of the map vendor's online services (AMap location addresses, geocode,
 * reverse geocode and nearby search, which cannot be reached here): the addresses they know, with
 * their coordinates (GCJ-02, as AMap gives them), from the "places" rows of the stand-in's data
 * (data-devices.json), and the straight-line distance between two points.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Places {

    /** The device's position when nothing set it: near the first of the stand-in's addresses. */
    public static final double DEFAULT_LONGITUDE = 114.5210;
    public static final double DEFAULT_LATITUDE = 38.0475;

    /** One address: its name (a point's or shop's name, else street and number) and where it is. */
    public static final class Place {
        public String name;
        public String province;
        public String city;
        public String district;
        public String street;
        public String number;
        public double lat;
        public double lng;

        /** Province, city, district, street and number, as AMap's formatted address. */
        public String address() {
            return province + city + district + street + number;
        }
    }

    private static List<Place> sPlaces;

    private Places() {
    }

    public static synchronized List<Place> all() {
        if (sPlaces == null) {
            List<Place> places = new ArrayList<>();
            JsonObject data = BusinessServer.loadData();
            if (data.has("places")) {
                for (JsonElement e : data.getAsJsonArray("places")) {
                    JsonObject o = e.getAsJsonObject();
                    Place p = new Place();
                    p.province = o.get("province").getAsString();
                    p.city = o.get("city").getAsString();
                    p.district = o.get("district").getAsString();
                    p.street = o.get("street").getAsString();
                    p.number = o.get("number").getAsString();
                    p.name = o.has("name") ? o.get("name").getAsString() : p.street + p.number;
                    p.lat = o.get("lat").getAsDouble();
                    p.lng = o.get("lng").getAsDouble();
                    places.add(p);
                }
            }
            sPlaces = Collections.unmodifiableList(places);
        }
        return sPlaces;
    }

    /** The known address nearest to the point, or null when none is known. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        for (Place p : all()) {
            if (best == null || distance(lat, lng, p.lat, p.lng) < distance(lat, lng, best.lat, best.lng)) {
                best = p;
            }
        }
        return best;
    }

    /** The known addresses within radius metres of the point, nearest first. */
    public static List<Place> around(double lat, double lng, double radius) {
        List<Place> found = new ArrayList<>();
        for (Place p : all()) {
            if (distance(lat, lng, p.lat, p.lng) <= radius) {
                found.add(p);
            }
        }
        found.sort((a, b) -> Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng)));
        return found;
    }

    /**
     * The known addresses that the text names: its whole address, its name, or its street and
     * number, with or without the province, city and district in front; keyword searches also
     * take a place whose name or address holds the text.
     */
    public static List<Place> matching(String text, boolean keyword) {
        List<Place> found = new ArrayList<>();
        if (text == null || text.trim().isEmpty()) {
            return found;
        }
        String t = text.replaceAll("\\s", "");
        for (Place p : all()) {
            String local = p.street + p.number;
            boolean hit = t.equals(p.address()) || t.equals(p.name) || t.endsWith(p.district + local)
                    || t.equals(local) || (!p.name.equals(local) && t.endsWith(p.name));
            if (!hit && keyword) {
                hit = p.address().contains(t) || p.name.contains(t);
            }
            if (hit) {
                found.add(p);
            }
        }
        return found;
    }

    /** Straight-line (great-circle) distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
