// Stand-in for the app's server: all in-memory state (users, tokens, cards, vehicles, parking,
// tickets, stations, payments, history, inbox) and the plain record classes that hold it.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

final class Store {
    static final long TOKEN_DAYS = 30;

    static final class User {
        String login;            // cellphone digits
        String countryCode = "55";
        String globalId;
        String password;
        String name = "";
        String email = "";
        String cpf = "";
        String cnpj = "";
        boolean isCnpj;
        String passport = "";
        String dob = "";
        String imei = "";
        String firebaseToken = "";
        String advertiseAgreement = "N";
        byte[] picture;
        int imageVersion;
        String zipcode = "", address = "", district = "", city = "", state = "", number = "", addInfo = "";
        boolean cellphoneValidated, emailValidated, cpfValidated;
        boolean otpPending;          // shown to the app as checkTokenPopup.hasCheck
        boolean otpForEmail;         // the pending code was sent by e-mail (ws17), so it validates the e-mail
        String otpCode;
        String lastCode;             // last code "sent" (OTP or reset), for tests
        boolean legalAccepted = true;
        boolean selfieDone, noDocument;
        String selfieToken;          // set when the server asks the user for the identity check (test hook requireSelfie)
        boolean elderly;
        int userType = 1;
        double balance;
        boolean deleted;
        final List<Card> cards = new ArrayList<>();
        final List<Vehicle> vehicles = new ArrayList<>();
        final List<Ticket> tickets = new ArrayList<>();
        final Set<Long> favouriteStations = new HashSet<>();
        final List<UsageRecord> usage = new ArrayList<>();
        final List<PurchaseRecord> purchases = new ArrayList<>();
        final List<Payment> payments = new ArrayList<>();
        final List<Irregularity> irregularities = new ArrayList<>();
        final List<OpenRate> openRates = new ArrayList<>();
        final List<Inbox> inbox = new ArrayList<>();
        final List<String[]> mapMessages = new ArrayList<>();  // {callbackToken, title, message} until closed
        final Set<String> usedPromoCodes = new HashSet<>();
    }

    static final class Card {
        String token, holder, last4, brand, expires;
        boolean isDefault, corporative, dynamicCvv;
    }

    static final class Vehicle {
        String token, plate, type, model, year, state, city, brand = "";
        boolean isDefault;
        Parking parking;             // active or last parking
        LocalDateTime lastActivation;
    }

    static final class Parking {
        String usageToken;
        JsonObject rate;
        JsonObject sector;
        LocalDateTime start, expiry;
        double price;
        double lat, lng;
        String parkingType = "";
        boolean stopped;

        boolean active(LocalDateTime now) {
            return !stopped && expiry.isAfter(now);
        }
    }

    static final class Ticket {
        String token;
        long id;
        JsonObject rate;
        LocalDateTime created, expires;
        String renew = "OFF";
        String status = "AVAILABLE";     // AVAILABLE, RESERVED, TRIP, BLOCKED
        long bikeNumber, stationId, position;
        LocalDateTime reservedUntil, tripStart;
        String journeyToken;
        long originStationId;
    }

    static final class UsageRecord {
        long id;
        String token;
        int type;                    // 1 = parking, 2 = bike trip
        LocalDateTime start, end;
        double price;
        String plate = "", description = "";
        long bikeNumber, originStation, destinationStation;
        int rating;
        boolean canRate;
        String paymentOption = "";
    }

    static final class PurchaseRecord {
        long id;
        LocalDateTime date;
        double price;
        String description, type, paymentOption, cardLabel = "", code = "";
    }

    /** A payment through the gateway or the wallet; pending ones are the "open purchases". */
    static final class Payment {
        String token;                // our payment token (also the gateway's product token)
        String productToken;         // what the request named: credit package, rate, irregularity, open rate
        String method;               // PIX, PICPAY, BOLETO, DEBITCARD, CREDITCARD, BALANCE
        String kind;                 // CREDIT, PASS, PARKING, IRREGULARITY, OPENRATE
        String title;
        double value;
        LocalDateTime created, expiration;
        boolean paid;
        String vehicleToken = "", sectorToken = "", parkingType = "", usageToken = "";
        double lat, lng;
        String cardLabel = "";
    }

    static final class Irregularity {
        String token, plate, address;
        double value;
        LocalDateTime date, expiration;
        boolean paid;
    }

    static final class OpenRate {
        String token, description;
        double value;
        LocalDateTime date;
        boolean paid;
    }

    static final class Inbox {
        String token, title, message;
        String actionRedirect = "";  // what a tap opens (REPORT_PROBLEM, ADD_CARD, ...), "" for none
        LocalDateTime date;
        boolean read;
    }

    static final class ResetRequest {
        String requestToken, login, code;
        boolean confirmed;
        LocalDateTime expires;
    }

    static final class Session {
        String login;
        LocalDateTime expires;
    }

    static final class ProblemReport {
        String login, ticketToken, positionNumber, stationNumber, description, projectId;
        List<String> issues;
        boolean hasImage;
        LocalDateTime date;
    }

    final Catalog catalog;
    final Map<String, User> usersByLogin = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, ResetRequest> resets = new HashMap<>();
    final Map<String, String> devices = new HashMap<>();           // imei -> firebaseToken
    final Set<String> usedElderlyCodes = new HashSet<>();
    final List<ProblemReport> problemReports = new ArrayList<>();
    /** stationId -> (positionNumber -> bikeNumber, 0 = empty); kept in catalogue order. */
    final Map<Long, Map<Long, Long>> docks = new LinkedHashMap<>();
    /** bikes not docked: bikeNumber -> login of the rider. */
    final Map<Long, String> bikesOut = new HashMap<>();
    /** positions reserved: "station:position" -> ticket token. */
    final Map<String, String> reservedPositions = new HashMap<>();

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(1000);

    Store(Catalog catalog) {
        this.catalog = catalog;
        for (JsonElement e : catalog.stations) {
            JsonObject s = e.getAsJsonObject();
            Map<Long, Long> positions = new LinkedHashMap<>();
            for (JsonElement p : s.getAsJsonArray("positions")) {
                JsonObject po = p.getAsJsonObject();
                positions.put(po.get("positionNumber").getAsLong(), po.has("bike") ? po.get("bike").getAsLong() : 0L);
            }
            docks.put(s.get("stationId").getAsLong(), positions);
        }
    }

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** The last code sent by SMS or e-mail, to anyone. */
    String lastCodeSent;

    String newCode() {
        lastCodeSent = String.format("%06d", random.nextInt(1_000_000));
        return lastCodeSent;
    }

    long nextId() {
        return ids.incrementAndGet();
    }

    // ---- users and sessions ----

    User findUser(String login) {
        if (login == null || login.isEmpty()) {
            return null;
        }
        String digits = J.digits(login);
        for (User u : usersByLogin.values()) {
            if (u.deleted) {
                continue;
            }
            if (!digits.isEmpty() && (digits.equals(u.login) || (u.countryCode + u.login).equals(digits)
                    || digits.equals(J.digits(u.cpf)) && !u.cpf.isEmpty())) {
                return u;
            }
            if (login.contains("@") && login.trim().equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    String openSession(User u) {
        String token = newToken();
        Session s = new Session();
        s.login = u.login;
        s.expires = LocalDateTime.now().plusDays(TOKEN_DAYS);
        sessions.put(token, s);
        return token;
    }

    /** The user owning a live token, or null. */
    User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Session s = sessions.get(token);
        if (s == null) {
            return null;
        }
        if (s.expires.isBefore(LocalDateTime.now())) {
            sessions.remove(token);
            return null;
        }
        User u = usersByLogin.get(s.login);
        return u == null || u.deleted ? null : u;
    }

    void closeSessions(User u) {
        sessions.values().removeIf(s -> s.login.equals(u.login));
    }

    // ---- wallet ----

    void debit(User u, double amount) {
        if (u.balance + 1e-9 < amount) {
            throw new Fail(Fail.NO_BALANCE, "Saldo insuficiente",
                    "Seu saldo é " + J.money(u.balance) + " e o valor é " + J.money(amount) + ".");
        }
        u.balance = J.round2(u.balance - amount);
    }

    void credit(User u, double amount) {
        u.balance = J.round2(u.balance + amount);
    }

    void addPurchase(User u, String description, String type, double price, String paymentOption, String cardLabel) {
        PurchaseRecord p = new PurchaseRecord();
        p.id = nextId();
        p.date = LocalDateTime.now();
        p.description = description;
        p.type = type;
        p.price = price;
        p.paymentOption = paymentOption;
        p.cardLabel = cardLabel == null ? "" : cardLabel;
        p.code = String.valueOf(p.id);
        u.purchases.add(0, p);
    }

    void addInbox(User u, String title, String message) {
        Inbox m = new Inbox();
        m.token = newToken();
        m.title = title;
        m.message = message;
        m.date = LocalDateTime.now();
        u.inbox.add(0, m);
    }

    // ---- lookups inside a user ----

    static Card card(User u, String token) {
        for (Card c : u.cards) {
            if (c.token.equals(token)) {
                return c;
            }
        }
        return null;
    }

    static Card defaultCard(User u) {
        for (Card c : u.cards) {
            if (c.isDefault) {
                return c;
            }
        }
        return u.cards.isEmpty() ? null : u.cards.get(0);
    }

    static Vehicle vehicle(User u, String token, String plate) {
        for (Vehicle v : u.vehicles) {
            if ((token != null && !token.isEmpty() && v.token.equals(token))
                    || (plate != null && !plate.isEmpty() && v.plate.equalsIgnoreCase(normalizePlate(plate)))) {
                return v;
            }
        }
        return null;
    }

    static Ticket ticket(User u, String tokenOrId) {
        for (Ticket t : u.tickets) {
            if (t.token.equals(tokenOrId) || String.valueOf(t.id).equals(tokenOrId)) {
                return t;
            }
        }
        return null;
    }

    static Irregularity irregularity(User u, String token) {
        for (Irregularity i : u.irregularities) {
            if (i.token.equals(token)) {
                return i;
            }
        }
        return null;
    }

    static OpenRate openRate(User u, String token) {
        for (OpenRate o : u.openRates) {
            if (o.token.equals(token)) {
                return o;
            }
        }
        return null;
    }

    /** The plate as the app shows it, "ABC-1D23" (the alarm ids read the letters around the dash). */
    static String displayPlate(String plate) {
        return plate.length() == 7 ? plate.substring(0, 3) + "-" + plate.substring(3) : plate;
    }

    static String normalizePlate(String plate) {
        return plate == null ? "" : plate.replaceAll("[^A-Za-z0-9]", "").toUpperCase();
    }

    /** Moves finished parkings into the usage history; called before answering a user's state. */
    void expireParkings(User u) {
        LocalDateTime now = LocalDateTime.now();
        for (Vehicle v : u.vehicles) {
            Parking p = v.parking;
            if (p != null && !p.stopped && !p.expiry.isAfter(now)) {
                closeParking(u, v, p.expiry);
            }
        }
        for (Ticket t : u.tickets) {
            if ("RESERVED".equals(t.status) && t.reservedUntil != null && t.reservedUntil.isBefore(now)) {
                reservedPositions.remove(t.stationId + ":" + t.position);
                t.status = "AVAILABLE";
                t.bikeNumber = 0;
                t.stationId = 0;
                t.position = 0;
            }
        }
    }

    void closeParking(User u, Vehicle v, LocalDateTime end) {
        Parking p = v.parking;
        p.stopped = true;
        recordParking(u, v, end.isBefore(p.expiry) ? end : p.expiry);
    }

    /** The usage record of the vehicle's parking: made when it starts, brought up to date on renewal and stop. */
    void recordParking(User u, Vehicle v, LocalDateTime end) {
        Parking p = v.parking;
        UsageRecord r = null;
        for (UsageRecord x : u.usage) {
            if (x.token.equals(p.usageToken)) {
                r = x;
            }
        }
        if (r == null) {
            r = new UsageRecord();
            r.id = nextId();
            r.token = p.usageToken;
            r.type = 1;
            r.start = p.start;
            r.plate = v.plate;
            r.canRate = false;
            u.usage.add(0, r);
        }
        r.end = end;
        r.price = p.price;
        r.description = J.str(p.rate, "title") + (p.sector == null ? "" : " - " + J.str(p.sector, "description"));
    }

    // ---- stations ----

    /** Where a bike is docked: {stationId, position}, or null. */
    long[] dockOf(long bikeNumber) {
        for (Map.Entry<Long, Map<Long, Long>> s : docks.entrySet()) {
            for (Map.Entry<Long, Long> p : s.getValue().entrySet()) {
                if (p.getValue() == bikeNumber) {
                    return new long[] {s.getKey(), p.getKey()};
                }
            }
        }
        return null;
    }

    JsonObject stationData(long stationId) {
        return Catalog.find(catalog.stations, "stationId", String.valueOf(stationId));
    }
}
