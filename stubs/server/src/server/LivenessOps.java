// Stand-in for the face-liveness wrapper's backend (the document-check backend), served beside the
// app's server: POST faceliveness/token issues the token a capture is streamed with, POST
// faceliveness/{requestId}/result answers the signed result of a run. Both are called with the
// user's document-check token (the one requireSelfie gave) in Authorization.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LivenessOps {
    /** An answer: the HTTP status and its JSON body. */
    static final class Answer {
        final int status;
        final JsonObject body;

        Answer(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    /** A token the backend issued: to whom, for which request. */
    private static final class Run {
        String login, requestId, token;
    }

    private final Store store;
    private final Gson gson = new Gson();
    final List<Map<String, String>> tokenRequests = new ArrayList<>();
    final Map<String, String> refusals = new HashMap<>();   // login -> message the token request is refused with
    final Map<String, Boolean> deviceChecks = new HashMap<>();
    private final Map<String, Run> runs = new HashMap<>();  // by requestId

    LivenessOps(Store store) {
        this.store = store;
    }

    Answer serve(String path, String authorization, String body) {
        Store.User u = userOf(authorization);
        if (u == null) {
            return new Answer(401, J.obj("message", "Token inválido."));
        }
        if (path.equals("/faceliveness/token")) {
            JsonObject params = gson.fromJson(body, JsonObject.class);
            Map<String, String> request = new LinkedHashMap<>();
            request.put("authorization", authorization);
            request.put("userId", J.str(params, "userId"));
            request.put("flowType", J.str(params, "flowType"));
            tokenRequests.add(request);
            String refusal = refusals.get(u.login);
            if (refusal != null) {
                return new Answer(400, J.obj("message", refusal));
            }
            Run run = new Run();
            run.login = u.login;
            run.requestId = store.newToken();
            run.token = store.newToken();
            runs.put(run.requestId, run);
            return new Answer(200, J.obj("requestId", run.requestId, "token", run.token, "userId", u.cpf,
                    "isDeviceIntegrityCheck", deviceChecks.getOrDefault(u.login, false)));
        }
        String[] parts = path.split("/");
        Run run = parts.length == 4 && parts[3].equals("result") ? runs.get(parts[2]) : null;
        if (run == null || !run.login.equals(u.login)) {
            return new Answer(404, J.obj("errorMessage", "Solicitação não encontrada."));
        }
        return new Answer(200, J.obj("token", run.token, "signedResponse", ReplacementServer.sha256Hex(run.requestId + "." + run.token)));
    }

    private Store.User userOf(String authorization) {
        for (Store.User u : store.usersByLogin.values()) {
            if (u.selfieToken != null && u.selfieToken.equals(authorization)) {
                return u;
            }
        }
        return null;
    }
}
