/*
 * Person record sent as JSON with the keys "cpf" and "name". Its fields are package-visible and
 * have no accessors.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class Person {

    public Person(String cpf, String name) {
        this.cpf = cpf;
        this.name = name;
    }

    @SerializedName("cpf")
    String cpf;

    @SerializedName("name")
    String name;
}
