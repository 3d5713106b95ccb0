// Stand-in for the app's server: turns the in-memory state into the JSON objects the app's Gson
// models read (keys checked against data/models/*.kt).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Views {
    private final Store store;
    private final Catalog cat;
    String baseUrl = "http://127.0.0.1/";

    Views(Store store) {
        this.store = store;
        this.cat = store.catalog;
    }

    // ---- user ----

    JsonObject user(Store.User u, String token) {
        store.expireParkings(u);
        double openIrregularities = 0;
        int openCount = 0;
        String firstIrregularity = "";
        JsonArray irregularVehicles = new JsonArray();
        for (Store.Irregularity i : u.irregularities) {
            if (!i.paid) {
                openIrregularities += i.value;
                openCount++;
                if (firstIrregularity.isEmpty()) {
                    firstIrregularity = i.token;
                }
                Store.Vehicle v = Store.vehicle(u, null, i.plate);
                if (v != null) {
                    irregularVehicles.add(vehicle(v));
                }
            }
        }
        int openPurchases = 0;
        for (Store.Payment p : u.payments) {
            if (!p.paid) {
                openPurchases++;
            }
        }
        JsonObject irregularity = J.obj("hasIrregularity", openCount > 0, "valueString", J.money(openIrregularities),
                "TotalQuantity", String.valueOf(openCount), "irregularityToken", firstIrregularity, "vehicles", irregularVehicles);
        return J.obj(
                "userToken", token == null ? "" : token,
                "globalId", u.globalId,
                "name", u.name,
                "email", u.email,
                "cellphone", u.login,
                "cpf", u.cpf,
                "cnpj", u.cnpj,
                "isCnpj", u.isCnpj,
                "dob", u.dob,
                "imei", u.imei,
                // The profile screen decodes the picture itself from Base64 (a data URI's header is skipped).
                "profileImage", u.picture == null ? "" : "data:image/jpeg;base64," + java.util.Base64.getEncoder().encodeToString(u.picture),
                "imageVersion", String.valueOf(u.imageVersion),
                "projectImage", "",
                "address", J.obj("zipcode", u.zipcode, "address", u.address, "district", u.district, "city", u.city,
                        "state", u.state, "number", u.number, "additionalInformation", u.addInfo),
                "isEmailValidated", u.emailValidated,
                "isCellphoneValidated", u.cellphoneValidated,
                "isCpfValidated", u.cpfValidated,
                "isEnableToUpdate", true,
                "credit", J.money(u.balance),
                "creditValue", u.balance,
                "creditCad", "0",
                "creditCadValue", 0.0,
                "balance", J.money(u.balance),
                "userType", u.userType,
                "globalIdEmpresa", 0,
                "WalletRenvavex", J.obj("value", u.balance, "stringValue", J.money(u.balance), "help", "Saldo disponível na carteira"),
                "legalAgreement", J.obj("hasLegal", !u.legalAccepted, "title", "Termos de uso", "subtitle", "",
                        "url", J.str(cat.configuration, "urlTerm"), "urlText", "Ler os termos",
                        "buttonAccepted", "Aceitar", "buttonDenied", "Recusar", "acceptedLabel", "Li e aceito"),
                "irregularityPopup", J.obj("title", "Irregularidade", "subtitle", "Você tem irregularidades em aberto",
                        "detailText", "", "irregularityText", "", "totalValue", J.money(openIrregularities),
                        "totalValueByVehicle", "", "urlImage", "", "buttonAccepted", "Pagar", "buttonDenied", "Depois",
                        "cancelButtonLabel", "Fechar", "paymentOption", paymentOptions(u),
                        "irregularity", irregularity),
                "Selfie", J.obj("hasSelfie", false, "userToken", ""),
                "SelfieCAF", selfieCaf(u),
                "videoPopup", J.obj("hasPopup", false),
                "OpenPurchaseCount", openPurchases,
                "checkTokenPopup", J.obj("hasCheck", u.otpPending, "title", u.otpForEmail ? "Confirme seu e-mail" : "Confirme seu celular",
                        "subtitle", u.otpForEmail ? "Enviamos um código para " + u.email : "Enviamos um código por SMS", "description", "Digite o código de 6 dígitos",
                        "buttonAccepted", "Confirmar", "buttonDenied", "Reenviar", "url", "", "urlImage", "", "urlText", ""),
                "layout", J.obj("deleteAccount", J.obj("enabled", true, "type", "FLOAT", "hasRequest", true,
                        "description", "Deseja excluir sua conta?", "popupStringLabel", "Excluir conta",
                        "buttonAcceptLabel", "Excluir", "buttonDenyLabel", "Cancelar", "color", "#D32F2F")));
    }

    /** The identity check the server asks for: the screens' texts of the catalogue, pictures filled with the plain icons. */
    private JsonObject selfieCaf(Store.User u) {
        boolean asked = u.selfieToken != null && !u.selfieDone && !u.noDocument;
        JsonObject layout = cat.identityCheck.deepCopy();
        for (Map.Entry<String, JsonElement> screen : layout.entrySet()) {
            JsonObject sc = screen.getValue().getAsJsonObject();
            if (sc.has("urlImage")) {
                sc.addProperty("urlImage", icon(J.str(sc, "urlImage"), screen.getKey()));
            }
            if (sc.has("options")) {
                for (JsonElement o : sc.getAsJsonArray("options")) {
                    JsonObject option = o.getAsJsonObject();
                    option.addProperty("urlImage", icon(J.str(option, "urlImage"), J.str(option, "title")));
                }
            }
        }
        return J.obj("hasSelfie", asked, "token", asked ? u.selfieToken : "", "layout", layout);
    }

    // ---- cards ----

    JsonArray cards(Store.User u) {
        List<JsonElement> list = new ArrayList<>();
        for (Store.Card c : u.cards) {
            list.add(J.obj("cardtoken", c.token, "number", "**** **** **** " + c.last4,
                    "label", c.brand + " final " + c.last4, "brand", c.brand, "image", brandImage(c.brand),
                    "defaultCard", c.isDefault, "isCorporative", c.corporative, "isSecurityCodeDynamic", c.dynamicCvv, "cvv", ""));
        }
        return J.arr(list);
    }

    private String brandImage(String brand) {
        JsonObject b = Catalog.find(cat.cardBrands, "description", brand);
        return b == null ? "" : icon(J.str(b, "imageUrl"), brand);
    }

    /** An image's address; one the catalog leaves empty is the server's plain icon for [name]. */
    String icon(String url, String name) {
        return url.isEmpty() ? baseUrl + "icon/" + name.replaceAll("[^A-Za-z0-9-]", "") + ".png" : url;
    }

    // ---- vehicles and parking ----

    JsonArray vehicles(Store.User u) {
        List<JsonElement> list = new ArrayList<>();
        for (Store.Vehicle v : u.vehicles) {
            list.add(vehicle(v));
        }
        return J.arr(list);
    }

    JsonObject vehicle(Store.Vehicle v) {
        LocalDateTime now = LocalDateTime.now();
        Store.Parking p = v.parking;
        boolean active = p != null && p.active(now);
        JsonObject o = J.obj("vehicleToken", v.token, "licensePlate", Store.displayPlate(v.plate), "type", v.type, "vehicleType", v.type,
                "model", v.model, "brand", v.brand, "defaultCar", v.isDefault,
                "lastActivation", v.lastActivation == null ? "" : J.dateTime(v.lastActivation),
                "expirationDate", active ? J.dateTime(p.expiry) : "",
                "valueString", active ? J.money(p.price) : "",
                "timerAlarm", 10,
                "hasCancelButton", active, "cancelToken", active ? p.usageToken : "",
                "parkMessage", J.obj("title", "", "message", "", "hasMessage", false, "sendRequest", false),
                "rates", ratesFor(v.type), "ratesGPS", ratesFor(v.type));
        // A vehicle that never parked has an idle usage: the purchase screen reads it to tell an
        // activation from a renewal.
        o.add("usage", p != null ? usage(p, now) : J.obj("usageToken", "", "actived", false, "timer", 0, "timeLeft", 0,
                "renewal", false, "enableDisable", false, "situationFlag", 0));
        return o;
    }

    JsonObject usage(Store.Parking p, LocalDateTime now) {
        boolean active = p.active(now);
        long secondsLeft = active ? Math.max(0, Duration.between(now, p.expiry).getSeconds()) : 0;
        return J.obj("usageToken", p.usageToken, "actived", active, "created", J.dateTime(p.start),
                "expiration", J.dateTime(p.expiry), "time", J.time(p.expiry),
                "timer", secondsLeft, "timeLeft", (int) (secondsLeft / 60),
                "timer_subtitle", active ? (secondsLeft / 60) + " min restantes" : "", "ratePeriod", String.valueOf((int) J.num(p.rate, "minutes", 60)),
                "price", p.price, "parkingType", p.parkingType, "parkingDescription", J.str(p.rate, "title"),
                "ruleTime", (int) J.num(p.rate, "minutes", 60), "renewal", active, "isIncreasing", false,
                "enableDisable", active, "situationFlag", active ? 1 : 0, "wapCode", 0, "cardCode", "",
                "latitude", p.lat, "longitude", p.lng, "jorneyStatus", 0,
                "sector", p.sector == null ? null : p.sector.deepCopy());
    }

    JsonArray ratesFor(String vehicleType) {
        JsonArray out = new JsonArray();
        for (JsonElement e : cat.zaeRates) {
            JsonObject r = e.getAsJsonObject();
            JsonArray types = r.getAsJsonArray("vehicleTypes");
            boolean match = types == null || vehicleType == null || vehicleType.isEmpty();
            if (!match) {
                for (JsonElement t : types) {
                    if (t.getAsString().equalsIgnoreCase(vehicleType)) {
                        match = true;
                    }
                }
            }
            if (match) {
                out.add(r.deepCopy());
            }
        }
        return out;
    }

    JsonArray bikeRates() {
        JsonArray out = new JsonArray();
        for (JsonElement e : cat.bikeRates) {
            JsonObject r = e.getAsJsonObject();
            if (!r.has("hidden") || !r.get("hidden").getAsBoolean()) {
                out.add(r.deepCopy());
            }
        }
        return out;
    }

    JsonArray paymentOptions(Store.User u) {
        return paymentOptions(u, null);
    }

    /** Payment options; when rates is not null, each one carries ratesOption with those rates. */
    JsonArray paymentOptions(Store.User u, JsonArray rates) {
        JsonArray out = new JsonArray();
        for (JsonElement e : cat.paymentOptions) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("icon", icon(J.str(o, "icon"), J.str(o, "type")));
            if (rates != null) {
                o.add("ratesOption", J.arr(List.of(J.obj("title", "Escolha o tempo", "showTitle", true, "rates", rates.deepCopy()))));
            }
            if (u != null && o.get("isCard").getAsBoolean()) {
                Store.Card d = Store.defaultCard(u);
                o.addProperty("isLastUseCreditCard", d != null);
            }
            out.add(o);
        }
        return out;
    }

    JsonObject rates(Store.User u, String vehicleType) {
        return J.obj("zaeRates", ratesFor(vehicleType), "bikeRates", bikeRates(),
                "tickets", u == null ? new JsonArray() : tickets(u), "paymentOption", paymentOptions(u));
    }

    // ---- tickets, stations, bikes ----

    JsonArray tickets(Store.User u) {
        store.expireParkings(u);
        List<JsonElement> list = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        for (Store.Ticket t : u.tickets) {
            if (t.expires.isBefore(now) && !"TRIP".equals(t.status)) {
                continue;
            }
            list.add(ticket(t, now));
        }
        return J.arr(list);
    }

    JsonObject ticket(Store.Ticket t, LocalDateTime now) {
        JsonObject station = t.stationId == 0 ? null : store.stationData(t.stationId);
        JsonObject bike = t.bikeNumber == 0 ? null : cat.bike(t.bikeNumber);
        long timer = 0;
        boolean increasing = false;
        if ("RESERVED".equals(t.status) && t.reservedUntil != null) {
            timer = Math.max(0, Duration.between(now, t.reservedUntil).getSeconds());
        } else if ("TRIP".equals(t.status) && t.tripStart != null) {
            timer = Duration.between(t.tripStart, now).getSeconds();
            increasing = true;
        }
        JsonObject status = J.obj("type", t.status, "bikeNumber", t.bikeNumber, "stationId", t.stationId,
                "stationName", station == null ? "" : J.str(station, "name"), "position", t.position,
                "timer", timer, "isIncreasing", increasing,
                "bikeType", bike == null ? 0 : (int) J.num(bike, "bikeType", 1),
                "batteryLevel", 0, "batteryPercent", bike == null ? "" : J.str(bike, "batteryPercent"));
        return J.obj("ticketToken", t.token, "ticketId", t.id, "ticketType", J.str(t.rate, "title"),
                "ticketTypeCode", J.str(t.rate, "ticketTypeCode"), "title", J.str(t.rate, "title"),
                "subtitle", "Válido até " + J.dateTime(t.expires), "description", J.str(t.rate, "description"),
                "created", J.dateTime(t.created), "expires", J.dateTime(t.expires),
                "renewType", t.renew, "tripActive", "TRIP".equals(t.status), "childrenTicket", false,
                "additionalFee", false, "messageBeforeUse", "", "popupTitle", "", "popupDescription", "",
                "status", status);
    }

    JsonObject station(Store.User u, JsonObject s, double lat, double lng, boolean hasPoint) {
        long id = s.get("stationId").getAsLong();
        Map<Long, Long> positions = store.docks.get(id);
        JsonArray pos = new JsonArray();
        int bikes = 0;
        int free = 0;
        for (Map.Entry<Long, Long> p : positions.entrySet()) {
            long bikeNumber = p.getValue();
            String status;
            JsonObject bike = bikeNumber == 0 ? null : cat.bike(bikeNumber);
            if (bikeNumber == 0) {
                status = "EMPTY";
                free++;
            } else if (store.reservedPositions.containsKey(id + ":" + p.getKey())) {
                status = "RESERVED";
            } else {
                status = "AVAILABLE";
                bikes++;
            }
            pos.add(J.obj("positionNumber", p.getKey(), "status", status, "bikeNumber", bikeNumber,
                    "bikeType", bike == null ? 0 : (int) J.num(bike, "bikeType", 1), "batteryLevel", 0,
                    "batteryPercent", bike == null ? "" : J.str(bike, "batteryPercent")));
        }
        double slat = J.num(s, "latitude", 0);
        double slng = J.num(s, "longitude", 0);
        String distance = hasPoint ? String.valueOf(Math.round(Catalog.meters(lat, lng, slat, slng))) : "";
        return J.obj("stationId", id, "number", id, "name", J.str(s, "name"), "address", J.str(s, "address"),
                "latitude", slat, "longitude", slng, "distance", distance,
                "bikeQuantity", bikes, "bikeMaintenanceQuantity", 0, "availableSpot", free,
                "stationCapacity", positions.size(), "childrensStation", false,
                "isFavoriteStation", u != null && u.favouriteStations.contains(id), "showPanel", true,
                "position", pos, "stationStatus", J.obj("type", "ACTIVE", "stationId", id, "stationName", J.str(s, "name")));
    }

    /** The bike as a "vehicle" for the release answer; the app finds it by `code` and unlocks with `lockPin`. */
    JsonObject bikeVehicle(JsonObject bike, Store.Ticket t) {
        return J.obj("vehicleToken", "BIKE-" + J.str(bike, "bikeNumber"), "licensePlate", J.str(bike, "bikeNumber"),
                "type", "BIKE", "vehicleType", "BIKE", "model", "Bicicleta", "brand", "",
                "code", J.str(bike, "qrCode"), "lockPin", J.str(bike, "lockPin"), "mac", J.str(bike, "mac"),
                "lockerVersion", (int) J.num(bike, "lockerVersion", 1), "defaultCar", false,
                "lastActivation", t == null || t.tripStart == null ? "" : J.dateTime(t.tripStart));
    }

    // ---- inbox, history, payments ----

    JsonArray inbox(Store.User u) {
        List<JsonElement> list = new ArrayList<>();
        for (Store.Inbox m : u.inbox) {
            list.add(J.obj("inboxToken", m.token, "title", m.title, "message", m.message, "date", J.dateTime(m.date),
                    "read", m.read, "action", !m.actionRedirect.isEmpty(), "actionRedirect", m.actionRedirect, "url", ""));
        }
        return J.arr(list);
    }

    JsonArray usageHistory(Store.User u) {
        store.expireParkings(u);
        List<JsonElement> list = new ArrayList<>();
        for (Store.UsageRecord r : u.usage) {
            JsonObject o = J.obj("id", r.id, "tokenHistory", r.token, "type", r.type, "date", J.date(r.start),
                    "startTime", J.time(r.start), "endTime", J.time(r.end), "originDate", J.dateTime(r.start),
                    "destinationDate", J.dateTime(r.end),
                    "usageTime", Duration.between(r.start, r.end).toMinutes() + " min", "time", J.time(r.start),
                    "price", J.money(r.price), "plate", r.plate, "bikeNumber", r.bikeNumber == 0 ? "" : String.valueOf(r.bikeNumber),
                    "description", r.description, "status", r.end.isAfter(LocalDateTime.now()) ? "ATIVO" : "FINALIZADO", "rating", r.rating, "canRate", r.canRate,
                    "polyline", "", "paymentOption", r.paymentOption, "receiptUrl", baseUrl + "receipt/" + r.token, "receiptButtonLabel", "Ver recibo",
                    "validReceipt", true, "vehicleType", r.type == 2 ? "BIKE" : "", "code", String.valueOf(r.id));
            if (r.originStation != 0) {
                o.add("originStation", stationRef(r.originStation));
            }
            if (r.destinationStation != 0) {
                o.add("destinationStation", stationRef(r.destinationStation));
            }
            list.add(o);
        }
        return J.arr(list);
    }

    private JsonObject stationRef(long id) {
        JsonObject s = store.stationData(id);
        if (s == null) {
            return J.obj("stationId", id);
        }
        return J.obj("stationId", id, "name", J.str(s, "name"), "address", J.str(s, "address"),
                "latitude", J.num(s, "latitude", 0), "longitude", J.num(s, "longitude", 0));
    }

    JsonArray purchaseHistory(Store.User u) {
        List<JsonElement> list = new ArrayList<>();
        for (Store.PurchaseRecord p : u.purchases) {
            list.add(J.obj("id", p.id, "date", J.date(p.date), "time", J.time(p.date), "schedule", J.time(p.date),
                    "price", J.money(p.price), "description", p.description, "type", p.type,
                    "paymentOption", p.paymentOption, "creditCard", p.cardLabel, "cadQuantity", "0",
                    "cadQuantityLabel", "", "czad", "", "code", p.code, "tab", p.type));
        }
        return J.arr(list);
    }

    JsonObject purchase(Store.Payment p) {
        boolean valid = !p.paid && p.expiration.isAfter(LocalDateTime.now());
        return J.obj("title", p.title, "type", p.method, "value", J.money(p.value), "date", J.dateTime(p.created),
                "status", p.paid ? "PAGO" : (valid ? "AGUARDANDO PAGAMENTO" : "EXPIRADO"),
                "statusColor", p.paid ? "#2E7D32" : "#F9A825", "number", boletoLine(p), "receiptUrl", "",
                "QrCodeImage", ReplacementServer.qr(pixCopyPaste(p)), "QrCodeLocation", pixCopyPaste(p),
                "valid", valid, "validReceipt", false, "help", "");
    }

    String pixCopyPaste(Store.Payment p) {
        return "00020126580014br.gov.bcb.pix0136" + p.token + "5204000053039865406"
                + String.format(java.util.Locale.ROOT, "%.2f", p.value) + "5802BR6304ABCD";
    }

    String boletoLine(Store.Payment p) {
        String d = String.valueOf(Math.abs(p.token.hashCode())) + "0000000000000000000000000000000000000000";
        return "34191." + d.substring(0, 5) + " " + d.substring(5, 10) + "." + d.substring(10, 16) + " "
                + d.substring(16, 21) + "." + d.substring(21, 27) + " 1 " + String.format("%010d", Math.round(p.value * 100));
    }

    // ---- info ----

    JsonObject kml(JsonObject k, String clientDate) {
        boolean upToDate = clientDate != null && clientDate.equals(J.str(k, "kmlDate"));
        return J.obj("updated", upToDate, "kml", upToDate ? "" : J.str(k, "kml"), "created", J.str(k, "created"),
                "kmlDate", J.str(k, "kmlDate"), "kmlDateZae", J.str(cat.kmlZae, "kmlDate"));
    }

    JsonObject configuration() {
        JsonObject c = cat.configuration.deepCopy();
        // URLs in the catalogue that point at 127.0.0.1 are rewritten to this server's address.
        for (String key : c.keySet().toArray(new String[0])) {
            JsonElement v = c.get(key);
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("http://127.0.0.1/")) {
                c.addProperty(key, baseUrl + v.getAsString().substring("http://127.0.0.1/".length()));
            }
        }
        return c;
    }
}
