/*
 * Serializable holder pairing a chip flag with an array of Contact entries. The getters return the
 * stored array and Boolean as they are, without copying, so hasChip may be null.
 */
package com.dorlemex.documentdetector.controller.attestation.contacts;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContactsInfo implements Serializable {

    public ContactsInfo(final Boolean hasChip, final Contact[] contacts) {
        this.hasChip = hasChip;
        this.contacts = contacts;
    }

    @SerializedName("contacts")
    private final Contact[] contacts;

    public final Contact[] getContacts() {
        return contacts;
    }

    @SerializedName("hasChip")
    private final Boolean hasChip;

    public final Boolean getHasChip() {
        return hasChip;
    }


}
