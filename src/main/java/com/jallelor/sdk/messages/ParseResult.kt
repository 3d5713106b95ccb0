package com.jallelor.sdk.messages

import android.content.Context
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.ServerException
import com.jallelor.sdk.model.FaceSource
import org.json.JSONObject

/** The server's reply to the session request: the session it opened, its refusal, or nothing to act on. */
sealed class ParseResult {
    class Success(val source: FaceSource) : ParseResult()
    class Failure(val error: JalleLorException) : ParseResult()
    object Empty : ParseResult()

    companion object {
        @JvmStatic
        fun parse(context: Context, body: JSONObject?): ParseResult = when {
            body == null || body.length() == 0 -> Empty
            body.has("error") -> Failure(ServerException(context, body.optString("error")))
            else -> Success(FaceSource(body))
        }
    }
}
