/*
 * Package-private wrapper that serializes one string as {"data":...} inside TransactionParam's
 * files array.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

class FileParam {

    public FileParam(final String data) {
        this.data = data;
    }

    @SerializedName(value = "data")
    String data;



}
