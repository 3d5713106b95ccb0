// Stand-in for the app's server: vehicles and street parking (ZAE): rates, payment options,
// activation, renewal and stop (protocol.md 4.6 and 4.7).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;

final class ParkingOps extends Ops {
    private final MoneyOps money;

    ParkingOps(Store store, Views views, Gateway gateway, MoneyOps money) {
        super(store, views, gateway);
        this.money = money;
    }

    void addVehicle(Req r, JsonObject out) {
        Store.User u = auth(r);
        String plate = Store.normalizePlate(r.need("plate", "licensePlate"));
        if (!plate.matches("[A-Z]{3}[0-9][A-Z0-9][0-9]{2}")) {
            throw new Fail(Fail.BAD_REQUEST, "Placa inválida", "Informe a placa no formato ABC1234 ou ABC1D23.");
        }
        if (Store.vehicle(u, null, plate) != null) {
            throw new Fail(Fail.CONFLICT, "Veículo já cadastrado", "A placa " + plate + " já está na sua conta.");
        }
        String type = r.any("type", "vehicleType");
        if (type.isEmpty()) {
            type = "CARRO";
        }
        if (Catalog.find(cat.vehicleTypes, "type", type.toUpperCase()) != null) {
            type = type.toUpperCase();
        }
        Store.Vehicle v = new Store.Vehicle();
        v.token = store.newToken();
        v.plate = plate;
        v.type = type;
        v.model = r.any("model");
        v.year = r.any("year");
        v.state = r.any("state");
        v.city = r.any("city");
        v.isDefault = u.vehicles.isEmpty();
        u.vehicles.add(v);
        putVehicles(out, u, r);
    }

    void deleteVehicle(Req r, JsonObject out) {
        Store.User u = auth(r);
        Store.Vehicle v = Store.vehicle(u, r.any("vehicleToken"), r.any("plate"));
        if (v == null) {
            throw Fail.notFound("Veículo");
        }
        if (v.parking != null && v.parking.active(LocalDateTime.now())) {
            throw new Fail(Fail.BAD_REQUEST, "Estacionamento ativo", "O veículo tem um estacionamento ativo.");
        }
        u.vehicles.remove(v);
        if (v.isDefault && !u.vehicles.isEmpty()) {
            u.vehicles.get(0).isDefault = true;
        }
        putVehicles(out, u, r);
    }

    private void putVehicles(JsonObject out, Store.User u, Req r) {
        out.add("vehicles", views.vehicles(u));
        out.add("agents", new JsonArray());
        out.add("user", views.user(u, token(r)));
    }

    /** Rates by location, by sector or for a bike project (RateResponse). */
    void rates(Req r, JsonObject out) {
        Store.User u = auth(r);
        Store.Vehicle v = Store.vehicle(u, r.any("vehicleToken"), r.any("plate"));
        if (r.has("vehicleToken") && v == null) {
            throw Fail.notFound("Veículo");
        }
        if (r.has("sectorToken") && cat.sectorByToken(r.any("sectorToken")) == null) {
            throw Fail.notFound("Setor");
        }
        JsonObject rates = views.rates(u, v == null ? null : v.type);
        out.add("rates", rates);
        out.add("paymentOption", views.paymentOptions(u));
        JsonObject sector = sectorOf(r);
        if (sector != null) {
            out.add("sector", sector.deepCopy());
        }
    }

    /** ws64: payment options, each with the vehicle's rates. */
    void options(Req r, JsonObject out) {
        Store.User u = auth(r);
        Store.Vehicle v = Store.vehicle(u, r.need("vehicleToken"), null);
        if (v == null) {
            throw Fail.notFound("Veículo");
        }
        JsonArray rates = views.ratesFor(v.type);
        out.add("paymentOption", views.paymentOptions(u, rates));
        out.add("rates", views.rates(u, v.type));
    }

    /** ws47 / ws48: activates (or renews, with the active usageToken) the parking of a vehicle. */
    void activate(Req r, JsonObject out) {
        Store.User u = auth(r);
        Store.Vehicle v = Store.vehicle(u, r.need("vehicleToken"), null);
        if (v == null) {
            throw Fail.notFound("Veículo");
        }
        String rateToken = r.need("rateToken");
        JsonObject rate = cat.zaeRate(rateToken);
        if (rate == null) {
            throw Fail.notFound("Tarifa");
        }
        JsonObject types = rate;
        if (types.has("vehicleTypes")) {
            boolean ok = false;
            for (com.google.gson.JsonElement t : types.getAsJsonArray("vehicleTypes")) {
                ok |= t.getAsString().equalsIgnoreCase(v.type);
            }
            if (!ok) {
                throw new Fail(Fail.BAD_REQUEST, "Tarifa inválida", "Esta tarifa não vale para este tipo de veículo.");
            }
        }
        LocalDateTime now = LocalDateTime.now();
        String usageToken = r.any("usageToken");
        boolean renewing = v.parking != null && v.parking.active(now);
        if (renewing && !usageToken.isEmpty() && !usageToken.equals(v.parking.usageToken)) {
            throw Fail.notFound("Estacionamento");
        }
        JsonObject sector = sectorOf(r);
        if (!renewing && sector == null) {
            throw new Fail(Fail.BAD_REQUEST, "Fora da área", "Não há área de estacionamento rotativo neste local.");
        }
        Store.Payment p = money.product(u, r, rateToken);
        p.vehicleToken = v.token;
        p.sectorToken = sector == null ? "" : J.str(sector, "sectorToken");
        String method = money.methodOf(r, r.has("cardToken") ? "CREDITCARD" : "BALANCE");
        money.putPending(out, money.pay(u, p, method, r.any("cardToken")));
        out.add("vehicles", views.vehicles(u));
        out.add("user", views.user(u, token(r)));
        out.add("paymentOption", views.paymentOptions(u, views.ratesFor(v.type)));
        out.add("agents", new JsonArray());
    }

    /** Stops an active parking (cancelToken = usageToken); no refund. */
    void stop(Req r, JsonObject out) {
        Store.User u = auth(r);
        String usageToken = r.any("cancelToken", "usageToken");
        Store.Vehicle found = null;
        for (Store.Vehicle v : u.vehicles) {
            if (v.parking != null && v.parking.usageToken.equals(usageToken)) {
                found = v;
            }
        }
        if (found == null || !found.parking.active(LocalDateTime.now())) {
            throw Fail.notFound("Estacionamento ativo");
        }
        store.closeParking(u, found, LocalDateTime.now());
        out.add("vehicles", views.vehicles(u));
        out.add("user", views.user(u, token(r)));
        out.add("tickets", views.tickets(u));
        out.add("agents", new JsonArray());
    }

    private JsonObject sectorOf(Req r) {
        if (r.has("sectorToken")) {
            return cat.sectorByToken(r.any("sectorToken"));
        }
        if (r.has("latitude") && r.has("longitude")) {
            return cat.nearestSector(r.dbl("latitude", 0), r.dbl("longitude", 0), 2000);
        }
        return null;
    }
}
