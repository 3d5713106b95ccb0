// Stand-in for the app's server: the catalogue (rates, payment options, sectors, stations, ...)
// read once at start from the JSON files in stubs/server/data/.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

final class Catalog {
    final Path dir;
    final JsonObject configuration;
    final JsonObject kml;
    final JsonObject kmlZae;
    final JsonObject sector;
    final JsonArray zaeRates;
    final JsonArray bikeRates;
    final JsonArray paymentOptions;
    final JsonArray vehicleTypes;
    final JsonArray cardBrands;
    final JsonArray countries;
    final JsonObject problems;
    final JsonObject calculator;
    final JsonArray promoCodes;
    final JsonArray elderlyCodes;
    final JsonArray topics;
    final JsonArray screenLanguages;
    final JsonArray stations;
    final JsonArray bikes;
    final JsonObject identityCheck;

    Catalog(Path dir) {
        this.dir = dir;
        configuration = read("configuration.json").getAsJsonObject();
        JsonObject k = read("kml.json").getAsJsonObject();
        kml = k.getAsJsonObject("kml");
        kmlZae = k.getAsJsonObject("kmlZae");
        sector = read("sectors.json").getAsJsonObject();
        JsonObject rates = read("rates.json").getAsJsonObject();
        zaeRates = rates.getAsJsonArray("zaeRates");
        bikeRates = rates.getAsJsonArray("bikeRates");
        paymentOptions = read("payment-options.json").getAsJsonArray();
        vehicleTypes = read("vehicle-types.json").getAsJsonArray();
        cardBrands = read("card-brands.json").getAsJsonArray();
        countries = read("countries.json").getAsJsonArray();
        problems = read("problems.json").getAsJsonObject();
        calculator = read("credit-packages.json").getAsJsonObject();
        JsonObject codes = read("codes.json").getAsJsonObject();
        promoCodes = codes.getAsJsonArray("promo");
        elderlyCodes = codes.getAsJsonArray("elderly");
        topics = read("topics.json").getAsJsonArray();
        screenLanguages = read("screen-languages.json").getAsJsonArray();
        stations = read("stations.json").getAsJsonArray();
        bikes = read("bikes.json").getAsJsonArray();
        identityCheck = read("identity-check.json").getAsJsonObject();
    }

    private JsonElement read(String name) {
        try {
            return JsonParser.parseString(Files.readString(dir.resolve(name), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read catalogue file " + dir.resolve(name), e);
        }
    }

    /** The data folder: system property server.data, else next to the classes, else stubs/server/data. */
    static Path locateDataDir() {
        String prop = System.getProperty("server.data");
        if (prop != null && !prop.isEmpty()) {
            return Paths.get(prop);
        }
        try {
            Path here = Paths.get(Catalog.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (Path p = here; p != null; p = p.getParent()) {
                for (Path candidate : new Path[] {p.resolve("data"), p.resolve("stubs/server/data")}) {
                    if (Files.isRegularFile(candidate.resolve("configuration.json"))) {
                        return candidate;
                    }
                }
            }
        } catch (URISyntaxException | RuntimeException e) {
            // fall through to the working directory
        }
        Path cwd = Paths.get("stubs/server/data");
        if (Files.isDirectory(cwd)) {
            return cwd;
        }
        return Paths.get("data");
    }

    // ---- lookups ----

    JsonObject zaeRate(String token) {
        // The ZAE purchase screen sends the rate's Id as its rateToken.
        JsonObject r = find(zaeRates, "rateToken", token);
        return r != null ? r : find(zaeRates, "Id", token);
    }

    JsonObject bikeRate(String token) {
        return find(bikeRates, "rateToken", token);
    }

    JsonObject bikeRateById(String id) {
        return find(bikeRates, "Id", id);
    }

    JsonObject anyRate(String token) {
        JsonObject r = zaeRate(token);
        return r != null ? r : bikeRate(token);
    }

    JsonObject paymentOption(String tokenOrType) {
        JsonObject o = find(paymentOptions, "token", tokenOrType);
        return o != null ? o : find(paymentOptions, "type", tokenOrType.toUpperCase());
    }

    JsonObject creditPackage(String token) {
        return find(calculator.getAsJsonArray("values"), "creditToken", token);
    }

    JsonObject sectorByToken(String token) {
        return find(sector.getAsJsonArray("sectors"), "sectorToken", token);
    }

    JsonObject bike(long number) {
        return find(bikes, "bikeNumber", String.valueOf(number));
    }

    JsonObject bikeByQr(String qr) {
        String q = qr == null ? "" : qr.trim();
        for (JsonElement e : bikes) {
            JsonObject b = e.getAsJsonObject();
            if (J.str(b, "qrCode").equals(q) || J.str(b, "bikeNumber").equals(q)
                    || (!J.digits(q).isEmpty() && J.str(b, "qrCode").equals(J.digits(q)))) {
                return b;
            }
        }
        return null;
    }

    /** Nearest sector to a point, or null when none lies within maxMeters. */
    JsonObject nearestSector(double lat, double lng, double maxMeters) {
        JsonObject best = null;
        double bestD = maxMeters;
        for (JsonElement e : sector.getAsJsonArray("sectors")) {
            JsonObject s = e.getAsJsonObject();
            double d = meters(lat, lng, J.num(s, "latitude", 0), J.num(s, "longitude", 0));
            if (d <= bestD) {
                bestD = d;
                best = s;
            }
        }
        return best;
    }

    JsonObject problemById(int id) {
        for (String list : new String[] {"bikeProblems", "stationProblems"}) {
            JsonObject p = find(problems.getAsJsonArray(list), "Id", String.valueOf(id));
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    static JsonObject find(JsonArray array, String key, String value) {
        if (array == null || value == null) {
            return null;
        }
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && J.str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
