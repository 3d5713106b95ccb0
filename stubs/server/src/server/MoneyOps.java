// Stand-in for the app's server: cards, wallet credits, passes, general payments, PIX / PicPay /
// boleto / debit (left pending at the billing stand-in) and what a settled payment grants.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

final class MoneyOps extends Ops {

    MoneyOps(Store store, Views views, Gateway gateway) {
        super(store, views, gateway);
    }

    // ---- cards ----

    /** ws2 */
    void registerCard(Req r, JsonObject out) {
        Store.User u = auth(r);
        String number = J.digits(r.need("creditCardNumber"));
        if (number.length() < 13 || number.length() > 19 || !luhn(number)) {
            throw new Fail(Fail.BAD_REQUEST, "Cartão inválido", "Confira o número do cartão.");
        }
        String expires = r.need("expires");
        if (!validExpiry(expires)) {
            throw new Fail(Fail.BAD_REQUEST, "Validade inválida", "Confira a validade do cartão (MM/AA).");
        }
        boolean dynamic = r.flag("isSecurityCodeDynamic");
        String cvv = J.digits(r.any("securityCode"));
        if (!dynamic && (cvv.length() < 3 || cvv.length() > 4)) {
            throw new Fail(Fail.BAD_REQUEST, "CVV inválido", "Confira o código de segurança.");
        }
        String brand = brand(number);
        String last4 = number.substring(number.length() - 4);
        for (Store.Card c : u.cards) {
            if (c.last4.equals(last4) && c.brand.equals(brand) && c.expires.equals(expires)) {
                throw new Fail(Fail.CONFLICT, "Cartão já cadastrado", "Este cartão já está na sua conta.");
            }
        }
        Store.Card c = new Store.Card();
        c.token = store.newToken();
        c.holder = r.any("name");
        c.last4 = last4;
        c.brand = brand;
        c.expires = expires;
        c.corporative = r.flag("isCorporative");
        c.dynamicCvv = dynamic;
        if (r.flag("defaultCard") || u.cards.isEmpty()) {
            for (Store.Card other : u.cards) {
                other.isDefault = false;
            }
            c.isDefault = true;
        }
        u.cards.add(c);
        out.add("creditCard", views.cards(u));
        out.add("user", views.user(u, token(r)));
    }

    /** ws3: "1" removes the card, "0" makes it the default. */
    void cardOperation(Req r, JsonObject out) {
        Store.User u = auth(r);
        Store.Card c = Store.card(u, r.need("cardToken"));
        if (c == null) {
            throw Fail.notFound("Cartão");
        }
        String action = r.any("operation", "cardOperation", "action");
        if (action.equals("0") || action.equalsIgnoreCase("default")) {
            for (Store.Card other : u.cards) {
                other.isDefault = other == c;
            }
        } else {
            u.cards.remove(c);
            if (c.isDefault && !u.cards.isEmpty()) {
                u.cards.get(0).isDefault = true;
            }
        }
        out.add("creditCard", views.cards(u));
        out.add("user", views.user(u, token(r)));
    }

    static boolean luhn(String n) {
        int sum = 0;
        boolean twice = false;
        for (int i = n.length() - 1; i >= 0; i--) {
            int d = n.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    static boolean validExpiry(String s) {
        String d = J.digits(s);
        int month;
        int year;
        if (d.length() == 4) {
            month = Integer.parseInt(d.substring(0, 2));
            year = 2000 + Integer.parseInt(d.substring(2));
        } else if (d.length() == 6) {
            month = Integer.parseInt(d.substring(0, 2));
            year = Integer.parseInt(d.substring(2));
        } else {
            return false;
        }
        if (month < 1 || month > 12) {
            return false;
        }
        LocalDateTime now = LocalDateTime.now();
        return year > now.getYear() || year == now.getYear() && month >= now.getMonthValue();
    }

    static String brand(String n) {
        if (n.matches("^(4011|4312|4389|4514|4576|5041|5066|5067|5090|6277|6362|6363|6504|6505|6516)\\d*")) {
            return "ELO";
        }
        if (n.matches("^(606282|3841)\\d*")) {
            return "HIPERCARD";
        }
        if (n.startsWith("4")) {
            return "VISA";
        }
        if (n.matches("^(5[1-5]|2[2-7])\\d*")) {
            return "MASTERCARD";
        }
        if (n.matches("^3[47]\\d*")) {
            return "AMEX";
        }
        return "OUTRO";
    }

    // ---- wallet credits ----

    /** ws11: buys wallet credit with a registered card. */
    void buyCredit(Req r, JsonObject out) {
        Store.User u = auth(r);
        checkPassword(u, r);
        String creditToken = r.any("creditToken");
        Store.Payment p = cat.creditPackage(creditToken) != null
                ? product(u, r, creditToken) : creditOf(r.dbl("value", Double.NaN));
        String method = r.has("cardToken") ? "CREDITCARD" : methodOf(r, "CREDITCARD");
        Store.Payment pending = pay(u, p, method, r.any("cardToken"));
        putPending(out, pending);
        out.add("user", views.user(u, token(r)));
    }

    private Store.Payment creditOf(double value) {
        if (Double.isNaN(value) || value <= 0) {
            throw Fail.missing("value");
        }
        double min = J.num(cat.calculator, "minValue", 0);
        double max = J.num(cat.calculator, "maxValue", 1e9);
        if (value < min || value > max) {
            throw new Fail(Fail.BAD_REQUEST, "Valor inválido", "O valor deve estar entre " + J.money(min) + " e " + J.money(max) + ".");
        }
        Store.Payment p = new Store.Payment();
        p.kind = "CREDIT";
        p.productToken = "";
        p.title = "Créditos " + J.money(value);
        p.value = J.round2(value);
        return p;
    }

    void checkPassword(Store.User u, Req r) {
        String pw = r.any("userPassword");
        if (!pw.isEmpty() && !pw.equals(u.password)) {
            throw new Fail(Fail.WRONG_PASSWORD, "Senha incorreta", "A senha informada não confere.");
        }
    }

    // ---- passes, general payment, open rates ----

    /** Buy a pass (subscription) by card or balance: the rate (productToken, or its Id as typeCode), cardToken. */
    void buySubscription(Req r, JsonObject out) {
        Store.User u = auth(r);
        checkPassword(u, r);
        String rateToken = r.any("productToken", "rateToken");
        if (rateToken.isEmpty()) {
            JsonObject rate = cat.bikeRateById(r.need("typeCode"));
            rateToken = rate == null ? "" : J.str(rate, "rateToken");
        }
        Store.Payment p = product(u, r, rateToken);
        String method = methodOf(r, r.has("cardToken") ? "CREDITCARD" : "BALANCE");
        Store.Payment pending = pay(u, p, method, r.any("cardToken"));
        putPending(out, pending);
        out.add("tickets", views.tickets(u));
        out.add("user", views.user(u, token(r)));
    }

    /** ws43: pays an irregularity, a pass, a bike rate, an open rate, a parking or credit. */
    void generalPayment(Req r, JsonObject out) {
        Store.User u = auth(r);
        checkPassword(u, r);
        String productToken = r.need("irregularityToken", "openRatesToken", "productToken", "rateToken", "creditToken", "ticketToken");
        Store.Payment p = product(u, r, productToken);
        String method = methodOf(r, r.has("cardToken") ? "CREDITCARD" : "BALANCE");
        Store.Payment pending = pay(u, p, method, r.any("cardToken"));
        putPending(out, pending);
        out.add("user", views.user(u, token(r)));
        out.add("tickets", views.tickets(u));
        out.add("vehicles", views.vehicles(u));
    }

    void payOpenRate(Req r, JsonObject out) {
        Store.User u = auth(r);
        Store.Payment p = product(u, r, r.need("openRatesToken"));
        String method = methodOf(r, r.has("cardToken") ? "CREDITCARD" : "BALANCE");
        Store.Payment pending = pay(u, p, method, r.any("cardToken"));
        putPending(out, pending);
        out.add("openRates", openRates(u));
        out.add("user", views.user(u, token(r)));
    }

    JsonArray openRates(Store.User u) {
        JsonArray a = new JsonArray();
        for (Store.OpenRate o : u.openRates) {
            if (!o.paid) {
                a.add(J.obj("openRatesToken", o.token, "description", o.description, "value", J.money(o.value), "date", J.dateTime(o.date)));
            }
        }
        return a;
    }

    // ---- gateway payments left pending ----

    /** Debit card: answers the bank page URL; the payment stays pending. */
    void debitUrl(Req r, JsonObject out) {
        Store.User u = auth(r);
        String productToken = r.any("productToken", "irregularityToken", "openRatesToken", "rateToken", "creditToken");
        Store.Payment p = productToken.isEmpty() ? creditOf(r.dbl("value", Double.NaN)) : product(u, r, productToken);
        Store.Payment pending = pay(u, p, "DEBITCARD", "");
        out.addProperty("url", views.baseUrl + "debit/" + pending.token);
        out.add("user", views.user(u, token(r)));
    }

    /** PIX / PicPay / boleto for a productToken: one pending payment, answered in all three shapes. */
    void pixLike(Req r, JsonObject out) {
        Store.User u = auth(r);
        Store.Payment p = product(u, r, r.need("productToken"));
        String method = r.any("paymentType", "type", "formPayment").toUpperCase();
        if (!method.equals("PICPAY") && !method.equals("BOLETO")) {
            method = "PIX";
        }
        putPending(out, pay(u, p, method, ""));
        out.add("inboxMessages", views.inbox(u));
        out.add("user", views.user(u, token(r)));
    }

    /** Boleto (BoletoRequest sends the product as rateToken): one pending payment. */
    void boleto(Req r, JsonObject out) {
        Store.User u = auth(r);
        putPending(out, pay(u, product(u, r, r.need("rateToken")), "BOLETO", ""));
        out.add("inboxMessages", views.inbox(u));
        out.add("user", views.user(u, token(r)));
    }

    /** Adds pix / picPay / boleto / url for a pending payment (nothing when paid at once). */
    void putPending(JsonObject out, Store.Payment p) {
        if (p == null) {
            return;
        }
        JsonObject pixLayout = J.obj("title", "Pague com PIX", "subtitle", "", "description", "Escaneie ou copie o código",
                "valueLabel", "Valor", "expirationLabel", "Expira em", "buttonLabel", "OK", "backButtonLabel", "Voltar",
                "copyButtonPixLabel", "Copiar código", "paymentHistoryLabel", "Histórico de pagamentos", "imgURL", "");
        out.add("pix", J.obj("QrCodeImage", ReplacementServer.qr(views.pixCopyPaste(p)), "QrCodeLocation", views.pixCopyPaste(p),
                "created", J.dateTime(p.created), "expiration", J.dateTime(p.expiration), "value", J.money(p.value), "layout", pixLayout));
        JsonObject picLayout = J.obj("title", "Pague com PicPay", "subtitle", "", "description", "Escaneie o código no PicPay",
                "valueLabel", "Valor", "expirationLabel", "Expira em", "buttonLabel", "OK", "backButtonLabel", "Voltar",
                "paymentHistoryLabel", "Histórico de pagamentos", "imgURL", "");
        out.add("picPay", J.obj("QrCodeImage", ReplacementServer.qr(p.token), "created", J.dateTime(p.created),
                "expiration", J.dateTime(p.expiration), "value", J.money(p.value), "layout", picLayout));
        out.add("boleto", J.obj("token", p.token, "number", views.boletoLine(p), "value", J.money(p.value),
                "expiration", J.date(p.expiration), "url", views.baseUrl + "debit/" + p.token,
                "subtitleInfo", "Pague com boleto", "info", views.boletoLine(p), "secondaryInfo", J.money(p.value),
                "footerInfo", "Vence em " + J.date(p.expiration), "scannerInfo", "Pague no app do seu banco com a linha digitável."));
        if (!out.has("url")) {
            out.addProperty("url", views.baseUrl + "debit/" + p.token);
        }
        out.addProperty("productToken", p.token);
    }

    // ---- the payment engine ----

    /** Payment method from the option token/type fields, or the fallback. */
    String methodOf(Req r, String fallback) {
        String t = r.any("paymentOptionToken", "paymentToken", "formPaymentToken", "formPayment", "paymentType", "typePayment", "typeCode");
        if (!t.isEmpty()) {
            JsonObject o = cat.paymentOption(t);
            if (o != null) {
                return J.str(o, "type");
            }
        }
        return fallback;
    }

    /** Resolves what a token buys: irregularity, open rate, pass, parking rate or credit package. */
    Store.Payment product(Store.User u, Req r, String productToken) {
        Store.Payment p = new Store.Payment();
        p.productToken = productToken;
        Store.Irregularity irr = Store.irregularity(u, productToken);
        Store.OpenRate open = Store.openRate(u, productToken);
        JsonObject pass = cat.bikeRate(productToken);
        JsonObject zae = cat.zaeRate(productToken);
        JsonObject credit = cat.creditPackage(productToken);
        if (irr != null) {
            if (irr.paid) {
                throw new Fail(Fail.BAD_REQUEST, "Irregularidade paga", "Esta irregularidade já foi paga.");
            }
            p.kind = "IRREGULARITY";
            p.title = "Irregularidade " + irr.plate;
            p.value = irr.value;
        } else if (open != null) {
            if (open.paid) {
                throw new Fail(Fail.BAD_REQUEST, "Tarifa paga", "Esta tarifa já foi paga.");
            }
            p.kind = "OPENRATE";
            p.title = open.description;
            p.value = open.value;
        } else if (pass != null) {
            p.kind = "PASS";
            p.title = J.str(pass, "title");
            p.value = J.num(pass, "priceValue", 0);
        } else if (zae != null) {
            p.kind = "PARKING";
            p.title = "Estacionamento " + J.str(zae, "title");
            p.value = J.num(zae, "priceValue", 0);
            p.vehicleToken = r.any("vehicleToken");
            Store.Vehicle v = Store.vehicle(u, p.vehicleToken, r.any("plate"));
            if (v == null) {
                throw Fail.notFound("Veículo");
            }
            p.vehicleToken = v.token;
            p.sectorToken = r.any("sectorToken");
            p.lat = r.dbl("latitude", 0);
            p.lng = r.dbl("longitude", 0);
            p.parkingType = r.any("parkingType");
            p.usageToken = r.any("usageToken");
        } else if (credit != null) {
            p.kind = "CREDIT";
            p.title = "Créditos " + J.str(credit, "valueLabel");
            p.value = J.num(credit, "value", 0);
        } else {
            throw Fail.notFound("Produto");
        }
        return p;
    }

    /**
     * Pays for p with the method. Wallet and approved card payments are granted at once (returns
     * null); PIX, PicPay, boleto and debit stay pending at the billing stand-in (returns the payment).
     */
    Store.Payment pay(Store.User u, Store.Payment p, String method, String cardToken) {
        p.token = store.newToken();
        p.method = method;
        p.created = LocalDateTime.now();
        p.expiration = p.created.plusDays("BOLETO".equals(method) ? 3 : 1);
        switch (method) {
            case "BALANCE":
            case "WALLET":
                if ("CREDIT".equals(p.kind)) {
                    throw new Fail(Fail.BAD_REQUEST, "Forma de pagamento inválida", "Créditos não podem ser pagos com o saldo.");
                }
                p.method = "BALANCE";
                store.debit(u, p.value);
                grant(u, p);
                return null;
            case "CREDITCARD":
                Store.Card card = cardToken == null || cardToken.isEmpty() ? Store.defaultCard(u) : Store.card(u, cardToken);
                if (card == null) {
                    throw cardToken == null || cardToken.isEmpty()
                            ? new Fail(Fail.BAD_REQUEST, "Cartão não cadastrado", "Cadastre um cartão de crédito.")
                            : Fail.notFound("Cartão");
                }
                if (p.value > 0 && !gateway.chargeCard(card.token, p.value)) {
                    throw new Fail(Fail.NO_BALANCE, "Pagamento recusado", "O pagamento com o cartão final " + card.last4 + " foi recusado.");
                }
                p.cardLabel = card.brand + " final " + card.last4;
                grant(u, p);
                return null;
            default:
                if (p.value <= 0) {
                    grant(u, p);
                    return null;
                }
                u.payments.add(0, p);
                return p;
        }
    }

    /** The billing stand-in reports a pending payment paid. */
    boolean settle(String token) {
        for (Store.User u : store.usersByLogin.values()) {
            for (Store.Payment p : new ArrayList<>(u.payments)) {
                if (!p.paid && (p.token.equals(token) || token.equals(p.productToken))) {
                    u.payments.remove(p);
                    grant(u, p);
                    store.addInbox(u, "Pagamento confirmado", p.title + " - " + J.money(p.value) + " pago com " + p.method + ".");
                    return true;
                }
            }
        }
        return false;
    }

    /** Gives the user what a paid payment bought, and records it. */
    void grant(Store.User u, Store.Payment p) {
        p.paid = true;
        switch (p.kind) {
            case "CREDIT":
                store.credit(u, p.value);
                break;
            case "PASS":
                grantPass(u, cat.bikeRate(p.productToken));
                break;
            case "PARKING":
                grantParking(u, p);
                break;
            case "IRREGULARITY":
                Store.Irregularity irr = Store.irregularity(u, p.productToken);
                if (irr != null) {
                    irr.paid = true;
                }
                break;
            case "OPENRATE":
                Store.OpenRate o = Store.openRate(u, p.productToken);
                if (o != null) {
                    o.paid = true;
                }
                break;
            default:
                break;
        }
        if (!u.payments.contains(p)) {
            u.payments.add(0, p);
        }
        store.addPurchase(u, p.title, p.kind, p.value, p.method, p.cardLabel);
    }

    Store.Ticket grantPass(Store.User u, JsonObject rate) {
        Store.Ticket t = new Store.Ticket();
        t.token = store.newToken();
        t.id = store.nextId();
        t.rate = rate;
        t.created = LocalDateTime.now();
        t.expires = t.created.plusMinutes((long) J.num(rate, "minutes", 1440));
        t.renew = "OFF";
        u.tickets.add(t);
        return t;
    }

    void grantParking(Store.User u, Store.Payment p) {
        Store.Vehicle v = Store.vehicle(u, p.vehicleToken, null);
        JsonObject rate = cat.zaeRate(p.productToken);
        if (v == null || rate == null) {
            return;
        }
        LocalDateTime now = LocalDateTime.now();
        long minutes = (long) J.num(rate, "minutes", 60);
        Store.Parking current = v.parking;
        if (current != null && current.active(now)) {
            current.expiry = current.expiry.plusMinutes(minutes);
            current.price = J.round2(current.price + p.value);
            current.rate = rate;
        } else {
            Store.Parking np = new Store.Parking();
            np.usageToken = store.newToken();
            np.rate = rate;
            np.sector = p.sectorToken.isEmpty() ? cat.nearestSector(p.lat, p.lng, 2000) : cat.sectorByToken(p.sectorToken);
            np.start = now;
            np.expiry = now.plusMinutes(minutes);
            np.price = p.value;
            np.lat = p.lat;
            np.lng = p.lng;
            np.parkingType = p.parkingType;
            v.parking = np;
        }
        store.recordParking(u, v, v.parking.expiry);
        v.lastActivation = now;
    }

    List<Store.Payment> payments(Store.User u, boolean paid) {
        List<Store.Payment> out = new ArrayList<>();
        for (Store.Payment p : u.payments) {
            if (p.paid == paid) {
                out.add(p);
            }
        }
        return out;
    }
}
