// Stand-in for the app's server: history and ratings, irregularities, payment history, inbox,
// problem reports, elderly and promo codes, walking routes, and the catch-all user/session answers.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

final class OtherOps extends Ops {
    private final MoneyOps money;

    OtherOps(Store store, Views views, Gateway gateway, MoneyOps money) {
        super(store, views, gateway);
        this.money = money;
    }

    // ---- history ----

    /** ws7 / ws33 / ws35: usage and purchase history (filter is accepted and ignored). */
    void history(Req r, JsonObject out) {
        Store.User u = auth(r);
        out.add("usageHistory", views.usageHistory(u));
        out.add("purchaseHistory", views.purchaseHistory(u));
        out.addProperty("footerText", "");
    }

    /** ws34: rating 1..5 of a finished trip (tokenHistory). */
    void rateTrip(Req r, JsonObject out) {
        Store.User u = auth(r);
        String token = r.need("tokenHistory");
        int rating;
        try {
            rating = Integer.parseInt(r.need("rating").trim());
        } catch (NumberFormatException e) {
            throw Fail.missing("rating");
        }
        if (rating < 1 || rating > 5) {
            throw new Fail(Fail.BAD_REQUEST, "Avaliação inválida", "A nota deve ser de 1 a 5.");
        }
        Store.UsageRecord rec = null;
        for (Store.UsageRecord x : u.usage) {
            if (token.equals(x.token) || token.equals(String.valueOf(x.id))) {
                rec = x;
            }
        }
        if (rec == null) {
            throw Fail.notFound("Viagem");
        }
        if (!rec.canRate) {
            throw new Fail(Fail.BAD_REQUEST, "Avaliação já feita", "Esta viagem já foi avaliada.");
        }
        rec.rating = rating;
        rec.canRate = false;
        history(r, out);
    }

    /** The receipt page of a usage (its tokenHistory), or null when no user has it. */
    String receipt(String token) {
        for (Store.User u : store.usersByLogin.values()) {
            for (Store.UsageRecord x : u.usage) {
                if (x.token.equals(token)) {
                    return "<html><body><h3>Recibo</h3><p>" + x.description + "</p><p>" + x.plate + "</p><p>"
                            + J.dateTime(x.start) + " - " + J.dateTime(x.end) + "</p><p>" + J.money(x.price) + "</p></body></html>";
                }
            }
        }
        return null;
    }

    // ---- irregularities and open purchases ----

    String addIrregularity(String plate, double value, String address) {
        String p = Store.normalizePlate(plate);
        for (Store.User u : store.usersByLogin.values()) {
            if (!u.deleted && Store.vehicle(u, null, p) != null) {
                Store.Irregularity i = new Store.Irregularity();
                i.token = store.newToken();
                i.plate = p;
                i.value = J.round2(value);
                i.address = address == null ? "" : address;
                i.date = LocalDateTime.now();
                i.expiration = i.date.plusDays(10);
                u.irregularities.add(0, i);
                store.addInbox(u, "Irregularidade", "O veículo " + p + " recebeu uma notificação de " + J.money(value) + ".");
                return i.token;
            }
        }
        throw new IllegalArgumentException("no user has the vehicle " + plate);
    }

    String addOpenRate(String login, String description, double value) {
        Store.User u = store.findUser(login);
        if (u == null) {
            throw new IllegalArgumentException("unknown user " + login);
        }
        Store.OpenRate o = new Store.OpenRate();
        o.token = store.newToken();
        o.description = description;
        o.value = J.round2(value);
        o.date = LocalDateTime.now();
        u.openRates.add(0, o);
        return o.token;
    }

    /** Both IrregularityResponse shapes (old and new) in one payload. */
    private void putIrregularities(JsonObject out, Store.User u) {
        JsonArray items = new JsonArray();
        JsonArray history = new JsonArray();
        double total = 0;
        int open = 0;
        String first = "";
        for (Store.Irregularity i : u.irregularities) {
            Store.Vehicle v = Store.vehicle(u, null, i.plate);
            JsonObject layout = J.obj("title", "Irregularidade " + i.plate, "address", i.address, "addressText", "Local",
                    "date", J.dateTime(i.date), "dateText", "Data", "expiration", J.date(i.expiration), "expirationText", "Vencimento",
                    "licensePlateText", "Placa", "number", i.token.substring(0, 8), "numberText", "Número",
                    "status", i.paid ? "PAGA" : "EM ABERTO", "statusText", "Situação", "totalValue", J.money(i.value),
                    "payButtonText", "Pagar", "irregularityText", "Irregularidade");
            if (!i.paid) {
                total += i.value;
                open++;
                if (first.isEmpty()) {
                    first = i.token;
                }
                // The fined vehicle, with the date of the notice.
                JsonObject vehicle = v == null ? J.obj("licensePlate", i.plate) : views.vehicle(v);
                vehicle.addProperty("date", J.dateTime(i.date));
                items.add(J.obj("irregularityToken", i.token, "TotalQuantity", 1, "valueString", J.money(i.value),
                        "layout", layout, "paymentOption", views.paymentOptions(u), "vehicle", vehicle));
            }
            history.add(J.obj("address", lm("Local", i.address), "date", lm("Data", J.dateTime(i.date)),
                    "expirationDate", lm("Vencimento", J.date(i.expiration)), "help", lm("", ""),
                    "licensePlate", lm("Placa", i.plate), "number", lm("Número", i.token.substring(0, 8)),
                    "paymentStatus", lm("Pagamento", i.paid ? "PAGO" : "PENDENTE"),
                    "status", lm("Situação", i.paid ? "PAGA" : "EM ABERTO"), "valueString", lm("Valor", J.money(i.value))));
        }
        JsonArray vehicles = new JsonArray();
        for (Store.Vehicle v : u.vehicles) {
            for (Store.Irregularity i : u.irregularities) {
                if (!i.paid && i.plate.equals(v.plate)) {
                    vehicles.add(views.vehicle(v));
                    break;
                }
            }
        }
        JsonObject layout = J.obj("title", "Irregularidades", "subtitle", open > 0 ? "Você tem irregularidades em aberto" : "Nenhuma irregularidade",
                "totalValue", J.money(total), "payButtonText", "Pagar");
        out.add("irregularity", J.obj("hasIrregularity", open > 0, "valueString", J.money(total),
                "TotalQuantity", String.valueOf(open), "irregularityToken", first, "vehicles", vehicles));
        // Read only by the history screen: whether the user has any irregularity, paid or open.
        out.addProperty("hasIrregularity", !u.irregularities.isEmpty());
        out.add("irregularities", items);
        out.addProperty("TotalQuantity", String.valueOf(open));
        out.addProperty("irregularityToken", first);
        out.addProperty("valueString", J.money(total));
        out.add("layout", layout);
        out.add("paymentOption", views.paymentOptions(u));
        out.add("irregularitiesList", history);
        out.addProperty("screenTitle", "Histórico de irregularidades");
    }

    private static JsonObject lm(String text, String value) {
        return J.obj("text", text, "textColor", "#757575", "value", value, "valueColor", "#212121");
    }

    private JsonObject paymentHistory(Store.User u) {
        JsonArray open = new JsonArray();
        JsonArray paid = new JsonArray();
        for (Store.Payment p : money.payments(u, false)) {
            open.add(views.purchase(p));
        }
        for (Store.Payment p : money.payments(u, true)) {
            paid.add(views.purchase(p));
        }
        JsonObject layout = J.obj("title", "Pagamentos", "openPurchasesLabel", "Em aberto", "paidPurchasesLabel", "Pagos",
                "valueLabel", "Valor", "dateLabel", "Data", "statusLabel", "Situação", "NumberLabel", "Código",
                "copyButtonLabel", "Copiar código", "copyButtonPixLabel", "Copiar PIX", "shareButtonLabel", "Compartilhar",
                "receiptButtonLabel", "Comprovante", "backButtonLabel", "Voltar");
        return J.obj("layout", layout, "openPurchases", open, "paidPurchases", paid);
    }

    // ---- inbox, problems ----

    void markRead(Req r, JsonObject out) {
        Store.User u = auth(r);
        String token = r.need("inboxToken");
        for (Store.Inbox m : u.inbox) {
            if (m.token.equals(token)) {
                m.read = true;
                return;
            }
        }
        throw Fail.notFound("Mensagem");
    }

    /** ws37 */
    void reportProblem(Req r, JsonObject out) {
        Store.User u = auth(r);
        List<String> issues = new ArrayList<>();
        for (String s : r.any("listIssues").split("[,;\\s]+")) {
            String id = s.replaceAll("[^0-9]", "");
            if (id.isEmpty()) {
                continue;
            }
            if (cat.problemById(Integer.parseInt(id)) == null) {
                throw Fail.notFound("Problema " + id);
            }
            issues.add(id);
        }
        String description = r.any("description");
        if (issues.isEmpty() && description.isEmpty()) {
            throw new Fail(Fail.BAD_REQUEST, "Dados incompletos", "Escolha um problema ou descreva o que aconteceu.");
        }
        if (r.has("stationNumber") && !r.any("stationNumber").equals("0")
                && store.stationData(BikeOps.parseLong(r.any("stationNumber"))) == null) {
            throw Fail.notFound("Estação");
        }
        Store.ProblemReport p = new Store.ProblemReport();
        p.login = u.login;
        p.ticketToken = r.any("ticketToken");
        p.positionNumber = r.any("positionNumber");
        p.stationNumber = r.any("stationNumber");
        p.description = description;
        p.issues = issues;
        p.projectId = r.any("projectId");
        p.hasImage = r.has("image");
        p.date = LocalDateTime.now();
        store.problemReports.add(p);
        String protocol = String.valueOf(store.nextId());
        out.addProperty("protocol", protocol);
        ReplacementServer.notice(out, "Problema registrado", "Obrigado! Seu relato foi registrado com o protocolo " + protocol + ".");
    }

    // ---- codes ----

    void elderlyCode(Req r, JsonObject out) {
        Store.User u = auth(r);
        String code = r.need("elderlyCode").trim().toUpperCase();
        JsonObject entry = Catalog.find(cat.elderlyCodes, "code", code);
        if (entry == null) {
            throw new Fail(Fail.NOT_FOUND, "Código inválido", "Código de benefício não encontrado.");
        }
        if (store.usedElderlyCodes.contains(code)) {
            throw new Fail(Fail.CONFLICT, "Código já usado", "Este código de benefício já foi utilizado.");
        }
        store.usedElderlyCodes.add(code);
        u.elderly = true;
        money.grantPass(u, cat.bikeRate(J.str(entry, "rateToken")));
        store.addPurchase(u, "Benefício idoso", "PASS", 0, "BENEFICIO", "");
        ReplacementServer.notice(out, "Benefício registrado", "Seu cartão de idoso foi registrado.");
        out.add("user", views.user(u, token(r)));
        out.add("tickets", views.tickets(u));
    }

    void promoCode(Req r, JsonObject out) {
        Store.User u = auth(r);
        String code = r.need("code").trim().toUpperCase();
        JsonObject entry = Catalog.find(cat.promoCodes, "code", code);
        if (entry == null) {
            throw new Fail(Fail.NOT_FOUND, "Código inválido", "Código promocional não encontrado.");
        }
        if (u.usedPromoCodes.contains(code)) {
            throw new Fail(Fail.CONFLICT, "Código já usado", "Você já usou este código.");
        }
        u.usedPromoCodes.add(code);
        double credit = J.num(entry, "credit", 0);
        store.credit(u, credit);
        store.addPurchase(u, J.str(entry, "description"), "PROMO", credit, "CODIGO", "");
        ReplacementServer.notice(out, "Código aplicado", J.str(entry, "description") + ": " + J.money(credit) + " de crédito.");
        out.add("user", views.user(u, token(r)));
        out.add("tickets", views.tickets(u));
    }

    // ---- route, chatbot ----

    /** Walking route: the directions service is not rebuilt; a straight line, Google-encoded. */
    void route(Req r, JsonObject out) {
        double lat1 = r.dbl("latitudeOrigin", Double.NaN);
        double lng1 = r.dbl("longitudeOrigin", Double.NaN);
        double lat2 = r.dbl("latitudeDestination", Double.NaN);
        double lng2 = r.dbl("longitudeDestination", Double.NaN);
        if (Double.isNaN(lat1) || Double.isNaN(lng1) || Double.isNaN(lat2) || Double.isNaN(lng2)) {
            throw Fail.missing("latitudeOrigin");
        }
        List<double[]> points = new ArrayList<>();
        int steps = 4;
        for (int i = 0; i <= steps; i++) {
            points.add(new double[] {lat1 + (lat2 - lat1) * i / steps, lng1 + (lng2 - lng1) * i / steps});
        }
        out.addProperty("polyline", encodePolyline(points));
        out.addProperty("distanceMeters", (double) Math.round(Catalog.meters(lat1, lng1, lat2, lng2)));
    }

    static String encodePolyline(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        long prevLat = 0;
        long prevLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            encode(lat - prevLat, sb);
            encode(lng - prevLng, sb);
            prevLat = lat;
            prevLng = lng;
        }
        return sb.toString();
    }

    private static void encode(long v, StringBuilder sb) {
        long x = v < 0 ? ~(v << 1) : v << 1;
        while (x >= 0x20) {
            sb.append((char) ((0x20 | (x & 0x1f)) + 63));
            x >>= 5;
        }
        sb.append((char) (x + 63));
    }

    /** Answers from the question: the user's balance, a known bike or station problem, else the call centre. */
    void chatBot(Req r, JsonObject out) {
        String question = r.any("message", "question", "text").toLowerCase(java.util.Locale.ROOT);
        Store.User u = store.userByToken(r.any("userToken"));
        String reply = null;
        if (u != null && (question.contains("saldo") || question.contains("crédito") || question.contains("credito"))) {
            reply = "Seu saldo é " + J.money(u.balance) + ".";
        }
        for (String list : new String[] {"bikeProblems", "stationProblems"}) {
            for (JsonElement e : cat.problems.getAsJsonArray(list)) {
                String problem = J.str(e.getAsJsonObject(), "description");
                for (String word : problem.toLowerCase(java.util.Locale.ROOT).split(" ")) {
                    if (reply == null && word.length() > 3 && question.contains(word)) {
                        reply = "Sobre \"" + problem + "\": informe o problema em Reportar problema, no menu.";
                    }
                }
            }
        }
        if (reply == null) {
            reply = "Não entendi. Para falar com o atendimento ligue " + J.str(cat.configuration, "callCenter") + ".";
        }
        out.addProperty("response", reply);
        out.addProperty("message", reply);
    }

    // ---- catch-alls ----

    /** userToken + globalid and nothing else: refresh user, accept terms, irregularities, payment history, open rates... */
    void userState(Req r, JsonObject out) {
        Store.User u = auth(r);
        u.legalAccepted = true;
        out.add("user", views.user(u, token(r)));
        out.add("vehicles", views.vehicles(u));
        out.add("tickets", views.tickets(u));
        out.add("creditCard", views.cards(u));
        out.add("agents", new JsonArray());
        out.add("usageHistory", views.usageHistory(u));
        out.add("purchaseHistory", views.purchaseHistory(u));
        out.add("openRates", money.openRates(u));
        out.add("historial", paymentHistory(u));
        putIrregularities(out, u);
        out.add("rates", views.rates(u, null));
    }

    /** Session requests (imei, refreshToken, sessionToken) and anything unrecognised: success in every shape. */
    void session(Req r, JsonObject out) {
        Store.User u = store.userByToken(r.any("userToken", "refreshToken", "sessionToken"));
        if (u != null) {
            out.add("user", views.user(u, r.any("userToken", "refreshToken", "sessionToken")));
        }
        if (r.has("imei")) {
            store.devices.putIfAbsent(r.any("imei"), "");
        }
        out.addProperty("sessionToken", store.newToken());
    }
}
