// Stand-in for the app's server: what every group of operations shares (state, views, auth).
package server;

import com.google.gson.JsonObject;

abstract class Ops {
    final Store store;
    final Views views;
    final Gateway gateway;
    final Catalog cat;

    Ops(Store store, Views views, Gateway gateway) {
        this.store = store;
        this.views = views;
        this.gateway = gateway;
        this.cat = store.catalog;
    }

    /** The user of the request's userToken; a globalid, when sent, must match. Fails with 401. */
    Store.User auth(Req r) {
        String token = r.any("userToken", "accessToken", "sessionToken");
        if (token.isEmpty()) {
            throw Fail.badToken();
        }
        Store.User u = store.userByToken(token);
        if (u == null) {
            throw Fail.badToken();
        }
        String gid = r.any("globalid", "globalId");
        if (!gid.isEmpty() && !gid.equals(u.globalId)) {
            throw Fail.badToken();
        }
        return u;
    }

    static String token(Req r) {
        return r.any("userToken", "accessToken", "sessionToken");
    }

    /** Everything the login answer carries (loginResponse payload). */
    void putLoginState(JsonObject out, Store.User u, String token) {
        out.add("user", views.user(u, token));
        out.add("vehicles", views.vehicles(u));
        out.add("rates", views.rates(u, null));
        out.add("problems", cat.problems.deepCopy());
        out.add("popup", J.obj("url", "", "urlRedirect", ""));
        out.add("inboxMessages", views.inbox(u));
        out.add("friends", new com.google.gson.JsonArray());
        out.add("creditCards", views.cards(u));
        out.add("tickets", views.tickets(u));
        out.add("advertising", J.obj("type", ""));
        out.add("bikeProject", bikeProject());
    }

    JsonObject bikeProject() {
        // The report screens' problem groups (Problem{id,title,items}): 1 the bike, 2 the station.
        com.google.gson.JsonArray problems = J.arr(java.util.List.of(
                J.obj("id", 1, "title", "Bicicleta", "items", cat.problems.get("bikeProblems").deepCopy()),
                J.obj("id", 2, "title", "Estação", "items", cat.problems.get("stationProblems").deepCopy())));
        return J.obj("rate", views.bikeRates(), "problems", problems,
                "kml", views.kml(cat.kml, null), "enterprise", new com.google.gson.JsonArray(),
                "projects", J.arr(java.util.List.of(J.obj("name", "Bike", "projectId", 1))));
    }
}
