/*
 * Serializable contact entry holding one name and its phone numbers under fixed JSON keys. Both
 * values are set only in the constructor, and neither has a getter.
 */
package com.dorlemex.documentdetector.controller.attestation.contacts;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Contact implements Serializable {

    public Contact(String name, String[] phoneNumbers) {
        this.name = name;
        this.phoneNumbers = phoneNumbers;
    }

    @SerializedName("name")
    private String name;

    @SerializedName("phoneNumbers")
    private final String[] phoneNumbers;
}
