// Stand-in for the app's backend server: POST /getRequest.aspx with a form body, checksum check,
// dispatch on the operation id (ws1..ws71) or the field set, and the {"erro":"", "<wrapper>":{...}} envelope.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

public final class ReplacementServer {
    private static final Pattern WS = Pattern.compile("^ws\\d+$");

    /** Every wrapper key the app knows; the fallback answer carries them all. */
    static final String[] ALL_KEYS = {
        "InfoResponse", "loginResponse", "userResponse", "ErrorResponse", "ValidateTokenResponse",
        "ValidateCodeResponse", "NewPasswordResponse", "ChangePasswordResponse", "DeleteAccountResponse",
        "UpdateUserStatus", "creditCardResponse", "buyCreditResponse", "buySubscriptionResponse", "BoletoResponse",
        "PixResponse", "PicPayResponse", "debitUrlResponse", "openRatesResponse", "RateResponse",
        "ParkingOptionResponse", "activateParkingResponse", "vechicleResponse", "activedVechicleResponse",
        "stationResponse", "ticketsResponse", "releaseResponse", "HistoryResponse", "StationHistoryResponse",
        "StationPurchaseHistoryResponse", "HistorialPaymentResponse", "IrregularityResponse",
        "IrregularityHistoryResponse", "WsResponse", "StationInsertProblemResponse", "directionResponse",
        "chatBotResponse"
    };

    interface Handler {
        void handle(Req r, JsonObject out);
    }

    /** One operation: a name for logs, the wrapper keys of its answer and its handler. */
    static final class Op {
        final String name;
        final String[] keys;
        final Handler handler;

        Op(String name, Handler handler, String... keys) {
            this.name = name;
            this.keys = keys;
            this.handler = handler;
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Catalog catalog;
    private final Store store;
    private final Views views;
    private final Gateway gateway = new Gateway();
    private final Map<String, Op> byCode = new HashMap<>();
    private final Map<String, Op> byName = new LinkedHashMap<>();
    private final AccountOps account;
    private final MoneyOps money;
    private final ParkingOps parking;
    private final BikeOps bike;
    private final OtherOps other;
    private final LivenessOps liveness;
    private static final String NOTICE = "$notice";
    private HttpServer http;
    private boolean verbose = Boolean.getBoolean("server.verbose");

    public ReplacementServer() {
        this(Catalog.locateDataDir());
    }

    public ReplacementServer(java.nio.file.Path dataDir) {
        catalog = new Catalog(dataDir);
        store = new Store(catalog);
        views = new Views(store);
        account = new AccountOps(store, views, gateway);
        money = new MoneyOps(store, views, gateway);
        parking = new ParkingOps(store, views, gateway, money);
        bike = new BikeOps(store, views, gateway, money);
        other = new OtherOps(store, views, gateway, money);
        liveness = new LivenessOps(store);
        registerOps();
    }

    // ---------------------------------------------------------------- public API

    /** Starts a server with the default data folder on the given port (0 = any free port). */
    public static ReplacementServer start(int port) {
        ReplacementServer s = new ReplacementServer();
        s.listen(port);
        return s;
    }

    public synchronized void listen(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        http.createContext("/", this::serve);
        http.start();
        views.baseUrl = baseUrl();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /** The billing stand-in approves the next card charge (one charge per call). */
    public void approveNextCardCharge() {
        gateway.approveNextCardCharge();
    }

    /**
     * The billing stand-in reports a pending PIX / boleto / PicPay / debit payment as paid. The
     * token is the payment token (the one in debit URLs and PIX codes, see pendingTokens) or the
     * productToken the app sent; the most recent unpaid match is settled. Returns false when none.
     */
    public synchronized boolean settlePending(String productToken) {
        return money.settle(productToken);
    }

    /** Payment tokens of the user's unpaid gateway payments, newest first. */
    public synchronized List<String> pendingTokens(String login) {
        List<String> out = new ArrayList<>();
        Store.User u = store.findUser(login);
        if (u != null) {
            for (Store.Payment p : u.payments) {
                if (!p.paid) {
                    out.add(p.token);
                }
            }
        }
        return out;
    }

    /** The last code "sent" to the user (sign-up OTP, resent OTP or password-reset code), or null. */
    public synchronized String lastCodeFor(String login) {
        Store.User u = store.findUser(login);
        if (u != null) {
            return u.lastCode;
        }
        for (Store.ResetRequest r : store.resets.values()) {
            if (r.login.equals(J.digits(login))) {
                return r.code;
            }
        }
        return null;
    }

    /** The last code sent by SMS or e-mail, to anyone (the start command types it for its user). */
    public synchronized String lastCodeSent() {
        return store.lastCodeSent;
    }

    /** Wallet balance of a user, or NaN when unknown. */
    public synchronized double balanceOf(String login) {
        Store.User u = store.findUser(login);
        return u == null ? Double.NaN : u.balance;
    }

    /** Titles of the rates of the bike passes the user holds, oldest first. */
    public synchronized List<String> passesOf(String login) {
        List<String> out = new ArrayList<>();
        Store.User u = store.findUser(login);
        if (u != null) {
            for (Store.Ticket t : u.tickets) {
                out.add(J.str(t.rate, "title"));
            }
        }
        return out;
    }

    /** An enforcement agent fines the vehicle with this plate; returns the irregularity token. */
    public synchronized String addIrregularity(String plate, double value, String address) {
        return other.addIrregularity(plate, value, address);
    }

    /** Adds an unpaid open rate (e.g. a trip overtime fee) to a user; returns its token. */
    public synchronized String addOpenRate(String login, String description, double value) {
        return other.addOpenRate(login, description, value);
    }

    /** The user holds a bike pass of this rate, as if bought elsewhere; returns its ticketToken. */
    public synchronized String addPass(String login, String rateToken) {
        Store.User u = store.findUser(login);
        if (u == null || catalog.bikeRate(rateToken) == null) {
            throw new IllegalArgumentException("unknown user or rate " + login + " " + rateToken);
        }
        return money.grantPass(u, catalog.bikeRate(rateToken)).token;
    }

    /** Puts a message in the user's inbox; returns its inboxToken. */
    public synchronized String addInboxMessage(String login, String title, String message) {
        Store.User u = store.findUser(login);
        if (u == null) {
            throw new IllegalArgumentException("unknown user " + login);
        }
        store.addInbox(u, title, message);
        return u.inbox.get(0).token;
    }

    /** A message for the user's map: it comes with each info answer until the app answers its callback. */
    public synchronized String addMapMessage(String login, String title, String message) {
        Store.User u = store.findUser(login);
        if (u == null) {
            throw new IllegalArgumentException("unknown user " + login);
        }
        String token = store.newToken();
        u.mapMessages.add(new String[] {token, title, message});
        return token;
    }

    /** The map messages the user has not closed yet. */
    public synchronized int openMapMessages(String login) {
        return store.findUser(login).mapMessages.size();
    }

    /** The server asks the user for the identity check (user.SelfieCAF.hasSelfie) with a new document-check token; returns it. */
    public synchronized String requireSelfie(String login) {
        Store.User u = store.findUser(login);
        if (u == null) {
            throw new IllegalArgumentException("unknown user " + login);
        }
        u.selfieToken = store.newToken();
        return u.selfieToken;
    }

    /** The face-liveness backend refuses the user's token requests with this message (HTTP 400). */
    public synchronized void refuseLivenessToken(String login, String message) {
        liveness.refusals.put(store.findUser(login).login, message);
    }

    /** The face-liveness backend asks the user's runs for the device check (isDeviceIntegrityCheck). */
    public synchronized void requireDeviceCheck(String login) {
        liveness.deviceChecks.put(store.findUser(login).login, true);
    }

    /** The face-liveness token requests received: authorization, userId and flowType of each. */
    public synchronized List<Map<String, String>> livenessTokenRequests() {
        return new ArrayList<>(liveness.tokenRequests);
    }

    /** Whether the user has read the inbox message of this token. */
    public synchronized boolean inboxRead(String login, String inboxToken) {
        for (Store.Inbox m : store.findUser(login).inbox) {
            if (m.token.equals(inboxToken)) {
                return m.read;
            }
        }
        throw new IllegalArgumentException("unknown message " + inboxToken);
    }

    /** The bike lock reports the bike docked at a station: ends the rider's trip. */
    public synchronized boolean dockBike(long bikeNumber, long stationId) {
        return bike.dock(bikeNumber, stationId);
    }

    /** New terms of use are published: every user must accept them again. */
    public synchronized void publishNewTerms() {
        for (Store.User u : store.usersByLogin.values()) {
            u.legalAccepted = false;
        }
    }

    /** Makes every token of the user expire now. */
    public synchronized void expireTokens(String login) {
        Store.User u = store.findUser(login);
        if (u != null) {
            store.closeSessions(u);
        }
    }

    /** Problem reports received (ws37), as simple maps. */
    public synchronized List<Map<String, String>> problemReports() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Store.ProblemReport p : store.problemReports) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("login", p.login);
            m.put("ticketToken", p.ticketToken);
            m.put("stationNumber", p.stationNumber);
            m.put("positionNumber", p.positionNumber);
            m.put("description", p.description);
            m.put("listIssues", String.join(",", p.issues));
            m.put("projectId", p.projectId);
            out.add(m);
        }
        return out;
    }

    /** Puts a message in the user's inbox whose tap opens a screen of the app (e.g. REPORT_PROBLEM); returns its inboxToken. */
    public synchronized String addInboxAction(String login, String title, String message, String actionRedirect) {
        String token = addInboxMessage(login, title, message);
        store.findUser(login).inbox.get(0).actionRedirect = actionRedirect;
        return token;
    }

    /** Computes the checksum a client must send for these fields (all but "checksum"). */
    public static String checksum(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (e.getKey().equals("checksum")) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return sha256Hex(sb.toString());
    }

    /** The lowercase hex SHA-256 of the text's UTF-8 bytes. */
    static String sha256Hex(String text) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : h) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ReplacementServer s = new ReplacementServer();
        s.setVerbose(true);
        s.listen(port);
        System.out.println("listening on " + s.baseUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.toLowerCase().endsWith("getrequest.aspx")) {
                byte[] body = ex.getRequestBody().readAllBytes();
                Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
                String query = ex.getRequestURI().getRawQuery();
                if (query != null) {
                    for (Map.Entry<String, String> e : parseForm(query).entrySet()) {
                        form.putIfAbsent(e.getKey(), e.getValue());
                    }
                }
                String json;
                synchronized (this) {
                    json = gson.toJson(answer(form));
                }
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/faceliveness/")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                LivenessOps.Answer a;
                synchronized (this) {
                    a = liveness.serve(path, ex.getRequestHeaders().getFirst("Authorization"), body);
                }
                send(ex, a.status, "application/json; charset=utf-8", gson.toJson(a.body).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/picture/")) {
                byte[] img;
                synchronized (this) {
                    img = account.picture(path.substring("/picture/".length()).replace(".jpg", ""));
                }
                if (img == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "image/jpeg", img);
                }
            } else if (path.startsWith("/icon/")) {
                send(ex, 200, "image/png", icon(path.substring("/icon/".length())));
            } else if (path.startsWith("/receipt/")) {
                String page;
                synchronized (this) {
                    page = other.receipt(path.substring("/receipt/".length()));
                }
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8",
                        (page == null ? "not found" : page).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/debit/")) {
                String page = "<html><body><h3>Pagamento com cartão de débito</h3><p>Aguardando confirmação do banco.</p>"
                        + "<p>" + path.substring("/debit/".length()).replaceAll("[^A-Za-z0-9-]", "") + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                String page = "<html><body><p>Servidor substituto.</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] json = gson.toJson(error(ALL_KEYS, 500, "Erro", "Erro interno do servidor.")).getBytes(StandardCharsets.UTF_8);
            send(ex, 200, "application/json; charset=utf-8", json);
        } finally {
            ex.close();
        }
    }

    /** A plain icon: a disc whose colour follows the name, so that different icons tell apart. */
    static byte[] icon(String name) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
        g.fillOval(0, 0, 48, 48);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A QR code of the text, as a PNG data URL of about 200 pixels, for the payment pages' QrCodeImage. */
    static String qr(String text) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(),
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (com.google.zxing.WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                form.put(k, v);
            }
        }
        return form;
    }

    // ---------------------------------------------------------------- dispatch and envelope

    /** The whole answer to one form request. */
    JsonObject answer(Map<String, String> form) {
        String code = opCode(form);
        Op op = code == null ? null : byCode.get(code);
        Req r = new Req(form, code == null ? "-" : code);
        if (op == null) {
            op = bySignature(r);
        }
        if (verbose) {
            System.out.println(LocalDateTime.now() + " " + r + " -> " + op.name);
        }
        String sent = form.get("checksum");
        if (sent == null || sent.isEmpty()) {
            return error(op.keys, Fail.BAD_REQUEST, "Requisição inválida", "Checksum ausente.");
        }
        if (!sent.trim().equalsIgnoreCase(checksum(form))) {
            return error(op.keys, Fail.BAD_REQUEST, "Requisição inválida", "Checksum inválido.");
        }
        JsonObject payload = new JsonObject();
        try {
            op.handler.handle(r, payload);
        } catch (Fail f) {
            if (verbose) {
                System.out.println("  -> " + f.code + " " + f.getMessage());
            }
            return error(op.keys, f.code, f.title, f.getMessage());
        }
        JsonElement notice = payload.remove(NOTICE);
        if (notice != null) {
            JsonObject n = notice.getAsJsonObject();
            return envelope(op.keys, payload, errorBlock(false, 200, J.str(n, "title"), J.str(n, "message")));
        }
        return success(op.keys, payload);
    }

    /** An operation's answer carries this title and message in its (not error) message block. */
    static void notice(JsonObject out, String title, String message) {
        out.add(NOTICE, J.obj("title", title, "message", message));
    }

    /** The operation id: field "ws" when it looks like wsNN, else any value that does. */
    static String opCode(Map<String, String> form) {
        String v = form.get("ws");
        if (v != null && WS.matcher(v.trim()).matches()) {
            return v.trim();
        }
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (e.getKey().equals("checksum") || e.getValue() == null) {
                continue;
            }
            if (WS.matcher(e.getValue().trim()).matches()) {
                return e.getValue().trim();
            }
        }
        return null;
    }

    static JsonObject errorBlock(boolean isError, int code, String title, String message) {
        return J.obj("isError", isError, "show", isError,
                "message", J.obj("userTitle", title, "userMessage", message, "moreInfo", "", "errorCode", code,
                        "developerMessage", isError ? message : "", "action", false, "actionRedirect", "", "url", "",
                        "callbackToken", ""));
    }

    private JsonObject envelope(String[] keys, JsonObject payload, JsonObject error) {
        LocalDateTime now = LocalDateTime.now();
        JsonObject root = J.obj("erro", "");
        for (String key : keys) {
            JsonObject p = payload.deepCopy();
            p.add("error", error.deepCopy());
            for (String extra : new String[] {"whatsapp", "startTime", "serverTime", "message", "endTime", "appVersion", "timeStamp"}) {
                if (!p.has(extra)) {
                    p.addProperty(extra, "");
                }
            }
            p.addProperty("serverTime", J.dateTime(now));
            p.addProperty("timeStamp", String.valueOf(System.currentTimeMillis()));
            p.addProperty("whatsapp", J.str(catalog.configuration, "whatsapp"));
            root.add(key, p);
        }
        return root;
    }

    JsonObject success(String[] keys, JsonObject payload) {
        return envelope(keys, payload, errorBlock(false, 200, "", ""));
    }

    JsonObject error(String[] keys, int code, String title, String message) {
        return envelope(keys, new JsonObject(), errorBlock(true, code, title, message));
    }

    private void op(String code, String name, Handler h, String... keys) {
        Op op = new Op(name, h, keys);
        if (code != null) {
            byCode.put(code, op);
        }
        byName.put(name, op);
    }

    private Op named(String name) {
        return byName.get(name);
    }

    private void registerOps() {
        // known operation ids (protocol.md section 4)
        op("ws1", "login", account::login, "loginResponse");
        op("ws2", "registerCard", money::registerCard, "creditCardResponse");
        op("ws3", "cardOperation", money::cardOperation, "creditCardResponse");
        op("ws7", "history", other::history, "HistoryResponse", "StationHistoryResponse", "StationPurchaseHistoryResponse");
        op("ws11", "buyCredit", money::buyCredit, "buyCreditResponse", "userResponse");
        op("ws12", "createAccount", account::createAccount, "loginResponse");
        op("ws17", "validateEmail", account::resendValidation, "loginResponse");
        op("ws18", "validateSms", account::resendValidation, "loginResponse");
        op("ws19", "profilePicture", account::picture, "loginResponse");
        op("ws33", "stationHistory", other::history, "StationHistoryResponse", "HistoryResponse", "StationPurchaseHistoryResponse");
        op("ws34", "rateTrip", other::rateTrip, "StationPurchaseHistoryResponse", "StationHistoryResponse", "HistoryResponse");
        op("ws35", "purchaseHistory", other::history, "StationHistoryResponse", "StationPurchaseHistoryResponse", "HistoryResponse");
        op("ws37", "reportProblem", other::reportProblem, "StationInsertProblemResponse");
        op("ws41", "stationFavourite", bike::stations, "stationResponse");
        op("ws43", "generalPayment", money::generalPayment, "userResponse", "buySubscriptionResponse", "ticketsResponse",
                "activateParkingResponse", "PixResponse", "PicPayResponse", "BoletoResponse", "debitUrlResponse");
        op("ws47", "activateParking", parking::activate, "activateParkingResponse", "ParkingOptionResponse", "vechicleResponse",
                "PixResponse", "PicPayResponse", "BoletoResponse", "debitUrlResponse");
        op("ws48", "confirmParking", parking::activate, "activateParkingResponse", "ParkingOptionResponse", "vechicleResponse",
                "PixResponse", "PicPayResponse", "BoletoResponse", "debitUrlResponse");
        op("ws64", "parkingOptions", parking::options, "ParkingOptionResponse", "RateResponse");
        op("ws65", "identityCheck", account::identityCheck, "ErrorResponse");
        op("ws68", "noDocument", account::noDocument, "UpdateUserStatus");
        op("ws70", "validateOtp", account::validateOtp, "ValidateTokenResponse");
        op("ws71", "deleteAccount", account::deleteAccount, "DeleteAccountResponse");

        // operations whose id is unknown: reached by their field set (bySignature)
        op(null, "info", account::info, "InfoResponse");
        op(null, "forgotPassword", account::forgotPassword, "NewPasswordResponse");
        op(null, "confirmCode", account::confirmCode, "ValidateCodeResponse");
        op(null, "newPassword", account::newPassword, "ChangePasswordResponse");
        op(null, "editProfile", account::editProfile, "loginResponse", "userResponse");
        op(null, "editAddress", account::editAddress, "loginResponse", "userResponse");
        op(null, "elderlyCode", other::elderlyCode, "buySubscriptionResponse", "userResponse", "ticketsResponse");
        op(null, "promoCode", other::promoCode, "ticketsResponse", "buySubscriptionResponse", "buyCreditResponse", "userResponse");
        op(null, "markRead", other::markRead, "WsResponse");
        op(null, "messageCallback", account::messageCallback, "vechicleResponse");
        op(null, "openRatesPay", money::payOpenRate, "openRatesResponse", "userResponse");
        op(null, "addVehicle", parking::addVehicle, "vechicleResponse");
        op(null, "deleteVehicle", parking::deleteVehicle, "vechicleResponse");
        op(null, "stopParking", parking::stop, "activateParkingResponse", "vechicleResponse", "activedVechicleResponse");
        op(null, "ratesByLocation", parking::rates, "RateResponse");
        op(null, "ratesBySector", parking::rates, "RateResponse");
        op(null, "projectRates", parking::rates, "RateResponse");
        op(null, "stations", bike::stations, "stationResponse");
        op(null, "tickets", bike::tickets, "ticketsResponse");
        op(null, "reserveOrWithdraw", bike::reserveOrWithdraw, "ticketsResponse", "releaseResponse");
        op(null, "ticketByRate", bike::ticketByRate, "ticketsResponse", "buySubscriptionResponse");
        op(null, "renewTicket", bike::renew, "ticketsResponse");
        op(null, "releaseBike", bike::release, "releaseResponse");
        op(null, "openGprs", bike::openGprs, "releaseResponse");
        op(null, "finishJourney", bike::finishJourney, "releaseResponse", "ticketsResponse", "userResponse");
        op(null, "buySubscription", money::buySubscription, "buySubscriptionResponse", "userResponse");
        op(null, "debit", money::debitUrl, "debitUrlResponse");
        op(null, "pixPicPayBoleto", money::pixLike, "PixResponse", "PicPayResponse", "BoletoResponse");
        op(null, "boleto", money::boleto, "BoletoResponse");
        op(null, "route", other::route, "directionResponse");
        op(null, "chatBot", other::chatBot, "chatBotResponse");
        op(null, "userState", other::userState, "userResponse", "ErrorResponse", "IrregularityResponse",
                "IrregularityHistoryResponse", "HistorialPaymentResponse", "openRatesResponse", "activedVechicleResponse",
                "vechicleResponse", "ticketsResponse", "HistoryResponse", "StationHistoryResponse",
                "StationPurchaseHistoryResponse", "creditCardResponse");
        op(null, "session", other::session, ALL_KEYS);
    }

    /** Picks the operation from the field names when no known wsNN was sent (protocol.md section 6). */
    private Op bySignature(Req r) {
        if (r.present("kmlDate") || r.present("kmlDateZae") || r.present("imageVersion")) {
            return named("info");
        }
        if (r.present("login") && r.present("userPassword")) {
            return byCode.get("ws1");
        }
        if (r.present("login") && r.present("type")) {
            return named("forgotPassword");
        }
        if (r.present("requestToken") && r.present("code")) {
            return named("confirmCode");
        }
        if (r.present("requestToken") && r.present("password")) {
            return named("newPassword");
        }
        if (r.present("validationToken")) {
            return byCode.get("ws70");
        }
        if (r.present("cellphone") && r.present("password")) {
            return byCode.get("ws12");
        }
        if (r.present("profilePicture")) {
            return byCode.get("ws19");
        }
        if (r.present("selfie") || r.present("frontImage")) {
            return byCode.get("ws65");
        }
        if (r.present("creditCardNumber")) {
            return byCode.get("ws2");
        }
        if (r.present("elderlyCode")) {
            return named("elderlyCode");
        }
        if (r.present("code") && (r.present("imei") || r.present("latitude"))) {
            return named("promoCode");
        }
        if (r.present("inboxToken")) {
            return named("markRead");
        }
        if (r.present("openRatesToken")) {
            return named("openRatesPay");
        }
        if (r.present("plate") && r.present("vehicleToken")) {
            return named("deleteVehicle");
        }
        if (r.present("plate")) {
            return named("addVehicle");
        }
        if (r.present("QRCode")) {
            return named("releaseBike");
        }
        if (r.present("jorneyToken") || r.present("journeyToken")) {
            return named("finishJourney");
        }
        // The ZAE activation also sends where the user came from (latitudeOrigin) with its rate.
        if (r.present("latitudeOrigin") && !r.present("rateToken")) {
            return named("route");
        }
        if (r.present("zipcode")) {
            return named("editAddress");
        }
        if (r.present("name") && (r.present("email") || r.present("phone"))) {
            return named("editProfile");
        }
        if (r.present("listIssues") || r.present("description") && r.present("stationNumber")) {
            return byCode.get("ws37");
        }
        if (r.present("projectId")) {
            return named("projectRates");
        }
        if (r.present("rating") && r.present("tokenHistory")) {
            return byCode.get("ws34");
        }
        if (r.present("filter")) {
            return byCode.get("ws7");
        }
        if (r.present("typeCode")) {
            return named("buySubscription");
        }
        if (r.present("formPaymentToken") || r.present("formPayment") && r.present("value") && !r.present("openRatesToken")) {
            return named("debit");
        }
        if (r.present("rateToken") && r.present("vehicleToken")) {
            return byCode.get("ws47");
        }
        if (r.present("cancelToken") || r.present("usageToken") && r.present("vehicleToken")) {
            return named("stopParking");
        }
        if (r.present("usageToken")) {
            return named("openGprs");
        }
        if (r.present("renew") && r.present("ticketToken")) {
            return named("renewTicket");
        }
        if (r.present("positionNumber") && r.present("ticketToken")) {
            return named("reserveOrWithdraw");
        }
        if (r.present("accordingRate")) {
            return named("ticketByRate");
        }
        if (r.present("location")) {
            return named("ratesByLocation");
        }
        if (r.present("sectorToken")) {
            return named("ratesBySector");
        }
        if (r.present("vehicleToken") && r.present("latitude")) {
            return byCode.get("ws64");
        }
        if (r.present("cardToken") && (r.present("value") || r.present("creditToken"))) {
            return byCode.get("ws11");
        }
        if (r.present("cardToken")) {
            return byCode.get("ws3");
        }
        if (r.present("productToken")) {
            return named("pixPicPayBoleto");
        }
        if (r.present("rateToken")) {
            return named("boleto");
        }
        if (r.present("stationId") && r.present("like")) {
            return byCode.get("ws41");
        }
        if (r.present("stationId") && r.present("firebaseToken")) {
            return named("tickets");
        }
        if (r.present("stationId")) {
            return named("stations");
        }
        if (r.present("firebaseToken") && r.present("userToken")) {
            return named("tickets");
        }
        if (r.present("callbackToken")) {
            return named("messageCallback");
        }
        if (r.present("message") || r.present("question") || r.present("text")) {
            return named("chatBot");
        }
        if (r.present("userToken")) {
            return named("userState");
        }
        return named("session");
    }
}
