// Stand-in for the app's server: info (splash), login, sign-up, OTP, password reset, profile,
// address, picture, identity check and account deletion (protocol.md 4.1 and 4.2).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.Base64;
import java.util.List;

final class AccountOps extends Ops {

    AccountOps(Store store, Views views, Gateway gateway) {
        super(store, views, gateway);
    }

    // ---- info ----

    void info(Req r, JsonObject out) {
        String imei = r.any("imei");
        if (!imei.isEmpty()) {
            store.devices.put(imei, r.any("firebaseToken"));
        }
        Store.User u = store.userByToken(token(r));
        if (u != null) {
            if (r.has("firebaseToken")) {
                u.firebaseToken = r.any("firebaseToken");
            }
            putLoginState(out, u, token(r));
            if (!u.mapMessages.isEmpty()) {
                String[] m = u.mapMessages.get(0);
                JsonObject message = ReplacementServer.errorBlock(false, 200, m[1], m[2]).getAsJsonObject("message");
                message.addProperty("callbackToken", m[0]);
                out.add("Action", J.obj("isError", false, "show", true, "message", message, "hasCancelButton", false));
            }
        } else {
            out.add("rates", views.rates(null, null));
            out.add("problems", cat.problems.deepCopy());
            out.add("bikeProject", bikeProject());
        }
        out.add("configuration", views.configuration());
        out.add("calculator", cat.calculator.deepCopy());
        out.add("kml", views.kml(cat.kml, r.any("kmlDate")));
        out.add("kmlZae", views.kml(cat.kmlZae, r.any("kmlDateZae")));
        out.add("sector", cat.sector.deepCopy());
        out.add("creditCardBrands", cat.cardBrands.deepCopy());
        out.add("vehicleType", cat.vehicleTypes.deepCopy());
        out.add("countries", cat.countries.deepCopy());
        out.add("topics", cat.topics.deepCopy());
        out.add("screenLanguages", cat.screenLanguages.deepCopy());
        out.add("screenLoginLink", J.obj("description", "", "url", "", "color", ""));
        out.add("heatMap", new JsonArray());
        out.add("bikes", stationMarkers());
        out.add("parkingMeter", new JsonArray());
        out.add("agents", new JsonArray());
        out.add("sensores", new JsonArray());
        out.add("pos", new JsonArray());
        out.add("popup", J.obj("url", "", "urlRedirect", ""));
        out.add("advertising", J.obj("type", ""));
        for (String flag : new String[] {"isBalanceActived", "isWalletRenvavexActived", "isCreditCardActived",
            "isDebitCardActived", "isPaymentSlipActived", "isPicPayActived", "isPixActived"}) {
            out.addProperty(flag, true);
        }
        out.addProperty("isBonusActived", false);
    }

    /** The user closed a map message (callbackToken, globalid): it is not sent again. */
    void messageCallback(Req r, JsonObject out) {
        String token = r.need("callbackToken");
        for (Store.User u : store.usersByLogin.values()) {
            if (u.mapMessages.removeIf(m -> m[0].equals(token))) {
                out.add("vehicles", views.vehicles(u));
                return;
            }
        }
        throw Fail.notFound("Mensagem");
    }

    private JsonArray stationMarkers() {
        JsonArray a = new JsonArray();
        for (com.google.gson.JsonElement e : cat.stations) {
            JsonObject s = e.getAsJsonObject();
            a.add(J.obj("Id", s.get("stationId").getAsInt(), "description", J.str(s, "name"), "project", "bike",
                    "marker", "", "latitude", J.num(s, "latitude", 0), "longitude", J.num(s, "longitude", 0)));
        }
        return a;
    }

    // ---- login and sign-up ----

    void login(Req r, JsonObject out) {
        String login = r.need("login");
        String password = r.any("userPassword", "password");
        if (password.isEmpty()) {
            throw Fail.missing("userPassword");
        }
        Store.User u = store.findUser(login);
        if (u == null) {
            throw new Fail(Fail.NOT_FOUND, "Usuário não encontrado", "Não há cadastro para este login.");
        }
        if (!u.password.equals(password)) {
            throw new Fail(Fail.WRONG_PASSWORD, "Senha incorreta", "Login ou senha inválidos.");
        }
        if (r.has("firebaseToken")) {
            u.firebaseToken = r.any("firebaseToken");
        }
        if (r.has("countryCode")) {
            u.countryCode = J.digits(r.any("countryCode"));
        }
        putLoginState(out, u, store.openSession(u));
    }

    void createAccount(Req r, JsonObject out) {
        String name = r.need("name").trim();
        String cellphone = J.digits(r.need("cellphone", "phone", "login"));
        String password = r.need("password", "userPassword");
        String email = r.any("email").trim();
        String cpf = J.digits(r.any("cpf"));
        String cnpj = J.digits(r.any("cnpj"));
        int maskDigits = maskDigits(J.digits(r.any("countryCode")));
        if (cellphone.length() < Math.min(maskDigits, 10) || cellphone.length() > Math.max(maskDigits, 13)) {
            throw new Fail(Fail.BAD_REQUEST, "Celular inválido", "Informe o celular com DDD.");
        }
        if (password.length() < 4) {
            throw new Fail(Fail.BAD_REQUEST, "Senha inválida", "A senha deve ter pelo menos 4 caracteres.");
        }
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(Fail.BAD_REQUEST, "E-mail inválido", "Informe um e-mail válido.");
        }
        if (!cpf.isEmpty() && !validCpf(cpf)) {
            throw new Fail(Fail.BAD_REQUEST, "CPF inválido", "Informe um CPF válido.");
        }
        if (store.findUser(cellphone) != null) {
            throw new Fail(Fail.CONFLICT, "Cadastro existente", "Este celular já está cadastrado.");
        }
        if (!email.isEmpty() && store.findUser(email) != null) {
            throw new Fail(Fail.CONFLICT, "Cadastro existente", "Este e-mail já está cadastrado.");
        }
        if (!cpf.isEmpty() && store.findUser(cpf) != null) {
            throw new Fail(Fail.CONFLICT, "Cadastro existente", "Este CPF já está cadastrado.");
        }
        Store.User u = new Store.User();
        u.login = cellphone;
        u.globalId = String.valueOf(store.nextId());
        u.password = password;
        u.name = name;
        u.email = email;
        u.cpf = cpf;
        u.cnpj = cnpj;
        u.isCnpj = r.flag("iscnpj") || r.flag("isCnpj");
        u.passport = r.any("passaport", "passport");
        u.dob = r.any("dob");
        u.imei = r.any("imei");
        u.advertiseAgreement = r.any("advertiseAgreement").isEmpty() ? "N" : r.any("advertiseAgreement");
        u.elderly = r.flag("elderly");
        if (r.has("countryCode")) {
            u.countryCode = J.digits(r.any("countryCode"));
        }
        u.address = r.any("street");
        String blockLot = (r.has("block") ? "Quadra " + r.any("block") : "") + (r.has("lot") ? " Lote " + r.any("lot") : "");
        u.addInfo = blockLot.trim();
        if (r.has("picture")) {
            u.picture = decodePicture(r.any("picture"));
            u.imageVersion = 1;
        }
        u.otpPending = true;
        u.otpCode = store.newCode();
        u.lastCode = u.otpCode;
        store.usersByLogin.put(u.login, u);
        store.addInbox(u, "Bem-vindo!", "Seu cadastro foi criado. Confirme seu celular com o código enviado por SMS.");
        putLoginState(out, u, store.openSession(u));
    }

    /** The digits of a phone of the country (the '#' of its mask; 10 when the country is unknown). */
    private int maskDigits(String countryCode) {
        for (com.google.gson.JsonElement e : cat.countries) {
            JsonObject c = e.getAsJsonObject();
            if (J.str(c, "countryCode").equals(countryCode)) {
                return J.str(c, "mask").replaceAll("[^#]", "").length();
            }
        }
        return 10;
    }

    /** ws17 / ws18: sends (again) a validation code; the code is only visible to tests. */
    void resendValidation(Req r, JsonObject out) {
        Store.User u = auth(r);
        u.otpCode = store.newCode();
        u.lastCode = u.otpCode;
        u.otpPending = true;
        u.otpForEmail = r.op.equals("ws17");
        putLoginState(out, u, token(r));
    }

    /** ws70 */
    void validateOtp(Req r, JsonObject out) {
        Store.User u = auth(r);
        String code = r.need("validationToken");
        if (u.otpCode == null || !u.otpCode.equals(code.trim())) {
            throw new Fail(Fail.WRONG_PASSWORD, "Código inválido", "O código informado não confere.");
        }
        u.otpCode = null;
        u.otpPending = false;
        if (u.otpForEmail) {
            u.emailValidated = true;
        } else {
            u.cellphoneValidated = true;
        }
        u.otpForEmail = false;
    }

    // ---- password reset ----

    void forgotPassword(Req r, JsonObject out) {
        String login = r.need("login");
        String type = r.any("type").toUpperCase();
        Store.User u = store.findUser(login);
        if (u == null) {
            throw new Fail(Fail.NOT_FOUND, "Usuário não encontrado", "Não há cadastro para este " + type.toLowerCase() + ".");
        }
        Store.ResetRequest rr = new Store.ResetRequest();
        rr.requestToken = store.newToken();
        rr.login = u.login;
        rr.code = store.newCode();
        rr.expires = LocalDateTime.now().plusMinutes(15);
        store.resets.put(rr.requestToken, rr);
        u.lastCode = rr.code;
        if (type.equals("EMAIL")) {
            ReplacementServer.notice(out, "E-mail enviado", "Enviamos para " + u.email + " o código para criar uma nova senha.");
        }
        out.add("layoutCPF", J.obj("hasScreen", false, "title", "Recuperar senha", "subtitle", "",
                "description", "", "buttonLabel", "Continuar", "backButtonLabel", "Voltar",
                "types", J.arr(List.of(
                        J.obj("type", "CELULAR", "text", "Celular", "description", "Receber código por SMS"),
                        J.obj("type", "EMAIL", "text", "E-mail", "description", "Receber código por e-mail")))));
        String masked = u.login.length() > 4 ? "*****" + u.login.substring(u.login.length() - 4) : u.login;
        out.add("layoutCellphone", J.obj("hasScreen", true, "requestToken", rr.requestToken, "timer", 60,
                "title", "Digite o código", "subtitle", "Enviamos um código para " + masked,
                "description", "O código vale por 15 minutos", "buttonLabel", "Confirmar",
                "sendButtonLabel", "Reenviar código", "backButtonLabel", "Voltar"));
    }

    private Store.ResetRequest reset(Req r) {
        Store.ResetRequest rr = store.resets.get(r.need("requestToken"));
        if (rr == null || rr.expires.isBefore(LocalDateTime.now())) {
            throw new Fail(Fail.BAD_TOKEN, "Código expirado", "Solicite um novo código.");
        }
        return rr;
    }

    void confirmCode(Req r, JsonObject out) {
        Store.ResetRequest rr = reset(r);
        if (!rr.code.equals(r.need("code").trim())) {
            throw new Fail(Fail.WRONG_PASSWORD, "Código inválido", "O código informado não confere.");
        }
        rr.confirmed = true;
        out.add("layoutEnterPassword", J.obj("hasScreen", true, "requestToken", rr.requestToken,
                "title", "Nova senha", "subtitle", "Digite sua nova senha", "buttonLabel", "Salvar", "backButtonLabel", "Voltar"));
    }

    void newPassword(Req r, JsonObject out) {
        Store.ResetRequest rr = reset(r);
        if (!rr.confirmed) {
            throw new Fail(Fail.BAD_TOKEN, "Código não confirmado", "Confirme o código antes de trocar a senha.");
        }
        String password = r.need("password");
        if (password.length() < 4) {
            throw new Fail(Fail.BAD_REQUEST, "Senha inválida", "A senha deve ter pelo menos 4 caracteres.");
        }
        Store.User u = store.usersByLogin.get(rr.login);
        if (u == null || u.deleted) {
            throw Fail.notFound("Usuário");
        }
        u.password = password;
        store.resets.remove(rr.requestToken);
        store.closeSessions(u);
        ReplacementServer.notice(out, "Senha alterada", "Sua nova senha já pode ser usada para entrar.");
    }

    // ---- profile ----

    void editProfile(Req r, JsonObject out) {
        Store.User u = auth(r);
        String email = r.any("email").trim();
        if (!email.isEmpty()) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Fail(Fail.BAD_REQUEST, "E-mail inválido", "Informe um e-mail válido.");
            }
            Store.User other = store.findUser(email);
            if (other != null && other != u) {
                throw new Fail(Fail.CONFLICT, "E-mail em uso", "Este e-mail já está cadastrado.");
            }
            if (!email.equalsIgnoreCase(u.email)) {
                u.emailValidated = false;
            }
            u.email = email;
        }
        String cpf = J.digits(r.any("cpf"));
        if (!cpf.isEmpty()) {
            if (!validCpf(cpf)) {
                throw new Fail(Fail.BAD_REQUEST, "CPF inválido", "Informe um CPF válido.");
            }
            Store.User other = store.findUser(cpf);
            if (other != null && other != u) {
                throw new Fail(Fail.CONFLICT, "CPF em uso", "Este CPF já está cadastrado.");
            }
            u.cpf = cpf;
        }
        if (r.has("name")) {
            u.name = r.any("name");
        }
        if (r.has("dob")) {
            u.dob = r.any("dob");
        }
        if (r.has("imei")) {
            u.imei = r.any("imei");
        }
        String phone = J.digits(r.any("phone", "cellphone"));
        if (!phone.isEmpty() && !phone.equals(u.login)) {
            if (store.findUser(phone) != null) {
                throw new Fail(Fail.CONFLICT, "Celular em uso", "Este celular já está cadastrado.");
            }
            store.usersByLogin.remove(u.login);
            for (Store.Session s : store.sessions.values()) {
                if (s.login.equals(u.login)) {
                    s.login = phone;
                }
            }
            u.login = phone;
            u.cellphoneValidated = false;
            store.usersByLogin.put(u.login, u);
        }
        putLoginState(out, u, token(r));
    }

    void editAddress(Req r, JsonObject out) {
        Store.User u = auth(r);
        String zip = J.digits(r.any("zipcode"));
        if (zip.length() != 8) {
            throw new Fail(Fail.BAD_REQUEST, "CEP inválido", "Informe um CEP com 8 dígitos.");
        }
        u.zipcode = zip;
        u.address = r.any("address");
        u.district = r.any("district");
        u.city = r.any("city");
        u.state = r.any("state");
        u.number = r.any("number");
        u.addInfo = r.any("addInfo", "additionalInformation");
        putLoginState(out, u, token(r));
    }

    /** ws19 */
    void picture(Req r, JsonObject out) {
        Store.User u = auth(r);
        u.picture = decodePicture(r.need("profilePicture"));
        u.imageVersion++;
        putLoginState(out, u, token(r));
    }

    /** The stored picture of a user for GET /picture/<globalId>.jpg, or null. */
    byte[] picture(String globalId) {
        for (Store.User u : store.usersByLogin.values()) {
            if (u.globalId.equals(globalId) && !u.deleted) {
                return u.picture;
            }
        }
        return null;
    }

    private static byte[] decodePicture(String b64) {
        String data = b64.trim();
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma > 0) {
            data = data.substring(comma + 1);
        }
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(data);
            if (bytes.length == 0) {
                throw Fail.missing("profilePicture");
            }
            return bytes;
        } catch (IllegalArgumentException e) {
            throw new Fail(Fail.BAD_REQUEST, "Imagem inválida", "A imagem enviada não pôde ser lida.");
        }
    }

    /** ws65: selfie and document photos; the document-check service is not rebuilt, they are accepted. */
    void identityCheck(Req r, JsonObject out) {
        Store.User u = auth(r);
        r.need("selfie");
        u.selfieDone = true;
        u.cpfValidated = true;
        out.add("user", views.user(u, token(r)));
    }

    /** ws68 */
    void noDocument(Req r, JsonObject out) {
        Store.User u = auth(r);
        u.noDocument = true;
        out.add("layout", J.obj("title", "Cadastro em análise", "subtitle", "",
                "description", "Seu cadastro seguirá sem documento.", "buttonAccepted", "OK", "buttonDenied", "OK"));
    }

    /** ws71 */
    void deleteAccount(Req r, JsonObject out) {
        Store.User u = auth(r);
        for (Store.Vehicle v : u.vehicles) {
            if (v.parking != null && v.parking.active(LocalDateTime.now())) {
                throw new Fail(Fail.BAD_REQUEST, "Estacionamento ativo", "Encerre o estacionamento antes de excluir a conta.");
            }
        }
        for (Store.Ticket t : u.tickets) {
            if ("TRIP".equals(t.status)) {
                throw new Fail(Fail.BAD_REQUEST, "Viagem em andamento", "Devolva a bicicleta antes de excluir a conta.");
            }
        }
        u.deleted = true;
        store.closeSessions(u);
        store.usersByLogin.remove(u.login);
    }

    static boolean validCpf(String cpf) {
        if (cpf.length() != 11 || cpf.chars().distinct().count() == 1) {
            return false;
        }
        for (int len = 9; len <= 10; len++) {
            int sum = 0;
            for (int i = 0; i < len; i++) {
                sum += (cpf.charAt(i) - '0') * (len + 1 - i);
            }
            int d = (sum * 10) % 11 % 10;
            if (d != cpf.charAt(len) - '0') {
                return false;
            }
        }
        return true;
    }
}
