/*
 * Builds an object holding the message from a response body, and falls back to an empty instance
 * whenever reading or parsing fails.
 */
package com.dorlemex.documentdetector.controller.server.model.response;

import okhttp3.ResponseBody;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

@Keep
public class ServerUnsuccessful {

    @SerializedName("message")
    private String message;


    /**
     * Never returns null. A null body, an empty body (Gson gives null for empty input), a failed
     * read, or malformed JSON such as "abc" all end in an instance whose getMessage returns null.
     */
    public static ServerUnsuccessful createFromJSON(@Nullable ResponseBody tlsResponseBody){
        if(tlsResponseBody != null){
            try {
                // string() consumes the body, so the body cannot be read again after this call.
                ServerUnsuccessful parsed = (ServerUnsuccessful) new Gson().fromJson(tlsResponseBody.string(), ServerUnsuccessful.class);
                return parsed != null ? parsed : new ServerUnsuccessful();
            } catch (IOException | JsonSyntaxException | JsonIOException e){
                e.printStackTrace();
                return new ServerUnsuccessful();
            }
        } else{
            return new ServerUnsuccessful();
        }
    }

    public ServerUnsuccessful(){}

    public ServerUnsuccessful(String message){
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

}
