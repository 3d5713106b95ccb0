/*
 * Error body of a failed server call, reduced to its "message" field.
 */
package com.ixritro.facelivenessiproov.server.models.response;

import okhttp3.ResponseBody;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

@Keep
public class ServerUnsuccessful {
    @SerializedName("message")
    private String message;

    public ServerUnsuccessful() {
    }

    public ServerUnsuccessful(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Never returns null. A null body, a read failure, malformed JSON, or an empty body (for which
     * Gson returns null) all give an instance whose message is null.
     */
    public static ServerUnsuccessful createFromJSON(@Nullable ResponseBody responseBody) {
        if (responseBody != null) {
            try {
                // string() reads the whole body, and OkHttp allows that only once, so the caller
                // cannot read the body again afterwards.
                ServerUnsuccessful parsed = new Gson().fromJson(responseBody.string(), ServerUnsuccessful.class);
                if (parsed != null) {
                    return parsed;
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }

        return new ServerUnsuccessful();
    }
}
