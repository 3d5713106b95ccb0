// Stand-in for the app's server: bike share (stations with positions and favourites, tickets and
// passes, reservation, QR release, trips and their end) (protocol.md 4.8).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class BikeOps extends Ops {
    static final int RESERVATION_MINUTES = 10;
    private final MoneyOps money;

    BikeOps(Store store, Views views, Gateway gateway, MoneyOps money) {
        super(store, views, gateway);
        this.money = money;
    }

    /** Station list (stationId "0" = all, nearest first) or one station; with `like`, sets the favourite (ws41). */
    void stations(Req r, JsonObject out) {
        Store.User u = auth(r);
        String id = r.any("stationId");
        boolean hasPoint = r.has("latitude") && r.has("longitude") && r.dbl("latitude", 0) != 0;
        double lat = r.dbl("latitude", 0);
        double lng = r.dbl("longitude", 0);
        if (r.present("like")) {
            long sid = parseLong(id);
            if (store.stationData(sid) == null) {
                throw Fail.notFound("Estação");
            }
            if (r.flag("like")) {
                u.favouriteStations.add(sid);
            } else {
                u.favouriteStations.remove(sid);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        if (id.isEmpty() || id.equals("0") || r.present("like")) {
            for (JsonElement e : cat.stations) {
                list.add(views.station(u, e.getAsJsonObject(), lat, lng, hasPoint));
            }
            if (hasPoint) {
                list.sort((a, b) -> Long.compare(Long.parseLong(J.str(a, "distance")), Long.parseLong(J.str(b, "distance"))));
            }
        } else {
            JsonObject s = store.stationData(parseLong(id));
            if (s == null) {
                throw Fail.notFound("Estação");
            }
            list.add(views.station(u, s, lat, lng, hasPoint));
        }
        out.add("stations", J.arr(list));
    }

    /** The user's tickets (passes); with stationId, the distance to that station is filled in. */
    void tickets(Req r, JsonObject out) {
        Store.User u = auth(r);
        double distance = 0;
        if (r.has("stationId")) {
            JsonObject s = store.stationData(parseLong(r.any("stationId")));
            if (s == null) {
                throw Fail.notFound("Estação");
            }
            if (r.has("latitude") && r.has("longitude")) {
                distance = Catalog.meters(r.dbl("latitude", 0), r.dbl("longitude", 0), J.num(s, "latitude", 0), J.num(s, "longitude", 0));
            }
        }
        putTickets(out, u, r);
        out.addProperty("distanceMeters", (double) Math.round(distance));
    }

    private void putTickets(JsonObject out, Store.User u, Req r) {
        out.add("tickets", views.tickets(u));
        out.add("user", views.user(u, token(r)));
        out.addProperty("ReleaseBikeImage", views.icon("", "release-bike"));
        out.addProperty("ReleaseBikeWithRuleImage", views.icon("", "release-bike"));
        out.addProperty("hasRule", false);
        out.addProperty("messageReleaseBike", "Aponte a câmera para o QR code da bicicleta.");
        out.addProperty("messageWithRuleReleaseBike", "");
        out.addProperty("distanceMeters", 0.0);
    }

    /** Reserve a bike at a position; when the ticket already holds that position, withdraw it (trip starts). */
    void reserveOrWithdraw(Req r, JsonObject out) {
        Store.User u = auth(r);
        store.expireParkings(u);
        Store.Ticket t = usableTicket(u, r.need("ticketToken"));
        long stationId = parseLong(r.need("stationId"));
        long position = parseLong(r.need("positionNumber"));
        Map<Long, Long> docks = store.docks.get(stationId);
        if (docks == null || !docks.containsKey(position)) {
            throw Fail.notFound("Posição");
        }
        if ("RESERVED".equals(t.status) && t.stationId == stationId && t.position == position) {
            startTrip(u, t, t.bikeNumber);
        } else {
            if ("TRIP".equals(t.status)) {
                throw new Fail(Fail.BAD_REQUEST, "Viagem em andamento", "Você já está com uma bicicleta.");
            }
            long bike = docks.get(position);
            String key = stationId + ":" + position;
            String holder = store.reservedPositions.get(key);
            if (bike == 0 || holder != null && !holder.equals(t.token)) {
                throw new Fail(Fail.BAD_REQUEST, "Bicicleta indisponível", "Não há bicicleta livre nesta posição.");
            }
            if ("RESERVED".equals(t.status)) {
                store.reservedPositions.remove(t.stationId + ":" + t.position);
            }
            t.status = "RESERVED";
            t.bikeNumber = bike;
            t.stationId = stationId;
            t.position = position;
            t.reservedUntil = LocalDateTime.now().plusMinutes(RESERVATION_MINUTES);
            store.reservedPositions.put(key, t.token);
        }
        putTickets(out, u, r);
        putRelease(out, u, r, t);
    }

    /** A ticket of the user, valid now: "ticket by rate / block" and renew use it; a reserved ticket's reservation is cancelled. */
    void ticketByRate(Req r, JsonObject out) {
        Store.User u = auth(r);
        Store.Ticket t = Store.ticket(u, r.need("ticketToken"));
        if (t == null) {
            throw Fail.notFound("Bilhete");
        }
        String according = r.any("accordingRate");
        if ("RESERVED".equals(t.status) && according.equalsIgnoreCase("false")) {
            // The ticket screen's cancel: the reserved bike is free again.
            store.reservedPositions.remove(t.stationId + ":" + t.position);
            t.status = "AVAILABLE";
            t.bikeNumber = 0;
            t.stationId = 0;
            t.position = 0;
            t.reservedUntil = null;
        } else if (according.equalsIgnoreCase("false") || according.equalsIgnoreCase("block")) {
            if ("TRIP".equals(t.status)) {
                throw new Fail(Fail.BAD_REQUEST, "Viagem em andamento", "Não é possível bloquear durante uma viagem.");
            }
            if ("RESERVED".equals(t.status)) {
                store.reservedPositions.remove(t.stationId + ":" + t.position);
            }
            t.status = "BLOCKED";
        } else if ("BLOCKED".equals(t.status)) {
            t.status = "AVAILABLE";
        }
        putTickets(out, u, r);
    }

    /** Auto-renew switch of a ticket ("true"/"false" or "ON"/"OFF"). */
    void renew(Req r, JsonObject out) {
        Store.User u = auth(r);
        Store.Ticket t = Store.ticket(u, r.need("ticketToken"));
        if (t == null) {
            throw Fail.notFound("Bilhete");
        }
        t.renew = r.flag("renew") || r.any("renew").equalsIgnoreCase("ON") ? "ON" : "OFF";
        putTickets(out, u, r);
    }

    /** QR release: ticketId + QRCode; the trip starts and the bike comes back as a "vehicle" with code and lockPin. */
    void release(Req r, JsonObject out) {
        Store.User u = auth(r);
        store.expireParkings(u);
        JsonObject bike = cat.bikeByQr(r.need("QRCode"));
        if (bike == null) {
            throw new Fail(Fail.NOT_FOUND, "QR code inválido", "Bicicleta não encontrada para este código.");
        }
        long bikeNumber = bike.get("bikeNumber").getAsLong();
        Store.Ticket t = r.has("ticketId") ? usableTicket(u, r.any("ticketId")) : firstUsableTicket(u);
        if ("TRIP".equals(t.status)) {
            throw new Fail(Fail.BAD_REQUEST, "Viagem em andamento", "Você já está com uma bicicleta.");
        }
        long[] dock = store.dockOf(bikeNumber);
        if (dock == null) {
            throw new Fail(Fail.BAD_REQUEST, "Bicicleta indisponível", "Esta bicicleta está em uso.");
        }
        String holder = store.reservedPositions.get(dock[0] + ":" + dock[1]);
        if (holder != null && !holder.equals(t.token)) {
            throw new Fail(Fail.BAD_REQUEST, "Bicicleta reservada", "Esta bicicleta está reservada por outra pessoa.");
        }
        if ("RESERVED".equals(t.status) && t.bikeNumber != bikeNumber) {
            store.reservedPositions.remove(t.stationId + ":" + t.position);
        }
        startTrip(u, t, bikeNumber);
        putRelease(out, u, r, t);
    }

    /** Opening the lock over GPRS: the trip of usageToken (journey or ticket token) must be active. */
    void openGprs(Req r, JsonObject out) {
        Store.User u = auth(r);
        String token = r.need("usageToken");
        Store.Ticket trip = null;
        for (Store.Ticket t : u.tickets) {
            if ("TRIP".equals(t.status) && (token.equals(t.journeyToken) || token.equals(t.token))) {
                trip = t;
            }
        }
        if (trip == null) {
            throw Fail.notFound("Viagem");
        }
        putRelease(out, u, r, trip);
    }

    /** Ends a trip from the app: the bike is docked at a free position of its origin station (or any). */
    void finishJourney(Req r, JsonObject out) {
        Store.User u = auth(r);
        String token = r.need("jorneyToken", "journeyToken");
        Store.Ticket trip = null;
        for (Store.Ticket t : u.tickets) {
            if ("TRIP".equals(t.status) && (token.equals(t.journeyToken) || token.equals(t.token))) {
                trip = t;
            }
        }
        if (trip == null) {
            throw Fail.notFound("Viagem");
        }
        long station = freeStation(trip.originStationId);
        if (station == 0) {
            throw new Fail(Fail.BAD_REQUEST, "Estação cheia", "Não há vaga livre para devolver a bicicleta.");
        }
        endTrip(u, trip, station);
        putTickets(out, u, r);
        out.add("vehicles", new JsonArray());
    }

    /** The lock reports the bike docked at a station (test API). */
    boolean dock(long bikeNumber, long stationId) {
        String login = store.bikesOut.get(bikeNumber);
        Store.User u = login == null ? null : store.usersByLogin.get(login);
        if (u == null) {
            return false;
        }
        for (Store.Ticket t : u.tickets) {
            if ("TRIP".equals(t.status) && t.bikeNumber == bikeNumber) {
                if (freePosition(stationId) == 0) {
                    return false;
                }
                endTrip(u, t, stationId);
                return true;
            }
        }
        return false;
    }

    // ---- helpers ----

    private void startTrip(Store.User u, Store.Ticket t, long bikeNumber) {
        long[] dock = store.dockOf(bikeNumber);
        if (dock == null) {
            throw new Fail(Fail.BAD_REQUEST, "Bicicleta indisponível", "Esta bicicleta está em uso.");
        }
        store.reservedPositions.remove(dock[0] + ":" + dock[1]);
        store.docks.get(dock[0]).put(dock[1], 0L);
        store.bikesOut.put(bikeNumber, u.login);
        t.status = "TRIP";
        t.bikeNumber = bikeNumber;
        t.stationId = dock[0];
        t.position = dock[1];
        t.originStationId = dock[0];
        t.tripStart = LocalDateTime.now();
        t.reservedUntil = null;
        t.journeyToken = store.newToken();
    }

    private void endTrip(Store.User u, Store.Ticket t, long stationId) {
        long position = freePosition(stationId);
        store.docks.get(stationId).put(position, t.bikeNumber);
        store.bikesOut.remove(t.bikeNumber);
        LocalDateTime now = LocalDateTime.now();
        Store.UsageRecord rec = new Store.UsageRecord();
        rec.id = store.nextId();
        rec.token = t.journeyToken;
        rec.type = 2;
        rec.start = t.tripStart;
        rec.end = now;
        rec.bikeNumber = t.bikeNumber;
        rec.originStation = t.originStationId;
        rec.destinationStation = stationId;
        rec.description = "Viagem com a bicicleta " + t.bikeNumber;
        rec.paymentOption = J.str(t.rate, "title");
        rec.canRate = true;
        u.usage.add(0, rec);
        long allowed = (long) J.num(t.rate, "tripMinutes", 60);
        long used = java.time.Duration.between(t.tripStart, now).toMinutes();
        if (used > allowed) {
            Store.OpenRate o = new Store.OpenRate();
            o.token = store.newToken();
            o.description = "Tempo excedido: " + (used - allowed) + " min (bicicleta " + t.bikeNumber + ")";
            o.value = J.round2(Math.ceil((used - allowed) / 30.0) * 5.0);
            o.date = now;
            u.openRates.add(0, o);
        }
        t.status = "AVAILABLE";
        t.bikeNumber = 0;
        t.stationId = 0;
        t.position = 0;
        t.tripStart = null;
        t.journeyToken = null;
    }

    private long freePosition(long stationId) {
        Map<Long, Long> d = store.docks.get(stationId);
        if (d == null) {
            return 0;
        }
        for (Map.Entry<Long, Long> e : d.entrySet()) {
            if (e.getValue() == 0 && !store.reservedPositions.containsKey(stationId + ":" + e.getKey())) {
                return e.getKey();
            }
        }
        return 0;
    }

    private long freeStation(long preferred) {
        if (freePosition(preferred) != 0) {
            return preferred;
        }
        for (Long id : store.docks.keySet()) {
            if (freePosition(id) != 0) {
                return id;
            }
        }
        return 0;
    }

    private void putRelease(JsonObject out, Store.User u, Req r, Store.Ticket t) {
        out.add("tickets", views.tickets(u));
        JsonArray vehicles = new JsonArray();
        if ("TRIP".equals(t.status)) {
            vehicles.add(views.bikeVehicle(cat.bike(t.bikeNumber), t));
        }
        out.add("vehicles", vehicles);
        out.add("user", views.user(u, token(r)));
        if (t.journeyToken != null) {
            out.addProperty("jorneyToken", t.journeyToken);
        }
    }

    private Store.Ticket usableTicket(Store.User u, String tokenOrId) {
        Store.Ticket t = Store.ticket(u, tokenOrId);
        if (t == null) {
            throw Fail.notFound("Bilhete");
        }
        if (t.expires.isBefore(LocalDateTime.now())) {
            throw new Fail(Fail.BAD_REQUEST, "Bilhete expirado", "Compre um novo passe para usar as bicicletas.");
        }
        if ("BLOCKED".equals(t.status)) {
            throw new Fail(Fail.BAD_REQUEST, "Bilhete bloqueado", "Este bilhete está bloqueado.");
        }
        return t;
    }

    private Store.Ticket firstUsableTicket(Store.User u) {
        LocalDateTime now = LocalDateTime.now();
        for (Store.Ticket t : u.tickets) {
            if (t.expires.isAfter(now) && !"BLOCKED".equals(t.status) && !"TRIP".equals(t.status)) {
                return t;
            }
        }
        throw new Fail(Fail.BAD_REQUEST, "Sem passe", "Compre um passe para usar as bicicletas.");
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(Fail.BAD_REQUEST, "Dados inválidos", "Número inválido: " + s);
        }
    }
}
