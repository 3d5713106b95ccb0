/*
 * Transaction request body made of one file and one template built from the constructor's
 * arguments.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TransactionParam {

    public TransactionParam(final String data, final ArrayList<String> services) {
        // The files array always holds exactly one entry, so the JSON is
        // {"files":[{"data":...}],"template":{"services":[...]}}.
        this.files = new FileParam[1];
        this.files[0] = new FileParam(data);

        this.template = new TemplateParam(services);
    }


    @SerializedName(value = "files")
    FileParam[] files;

    @SerializedName(value = "template")
    TemplateParam template;

}
