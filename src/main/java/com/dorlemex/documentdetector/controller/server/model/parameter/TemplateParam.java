/*
 * Package-private holder for the service names serialized under "services". The list is kept by
 * reference, not copied.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class TemplateParam {

    public TemplateParam(final ArrayList<String> services) {
        this.services = services;
    }

    @SerializedName(value = "services")
    ArrayList<String> services;


}
