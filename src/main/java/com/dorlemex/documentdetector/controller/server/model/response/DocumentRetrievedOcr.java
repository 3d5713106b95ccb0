/*
 * A flat set of text fields extracted from a document, each read by Gson from the JSON key in its
 * annotation. Every field is a public String, so dates, years and numbers arrive exactly as sent,
 * with no parsing or checks, and any key absent from the response leaves its field null. The class
 * is Serializable because DocumentOcr, which is Serializable, holds one; without it, serializing a
 * DocumentOcr with a non-null value would throw NotSerializableException.
 */
package com.dorlemex.documentdetector.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DocumentRetrievedOcr implements Serializable {

    /**
     * The fields are public and mutable with no getters, so any holder can change them, and the
     * change shows through every other reference to the same object.
     */
    @SerializedName("acc")
    public String acc;

    @SerializedName("assignmentYear")
    public String assignmentYear;

    @SerializedName("birthDate")
    public String birthDate;

    /**
     * birthDate, birthDateMask and birthDateOrigin are three separate keys, and nothing here links
     * or compares them.
     */
    @SerializedName("birthDateMask")
    public String birthDateMask;

    @SerializedName("birthDateOrigin")
    public String birthDateOrigin;

    @SerializedName("birthPlace")
    public String birthPlace;

    @SerializedName("brandAndModel")
    public String brandAndModel;

    /**
     * The annotation string must keep this exact spelling to match the incoming key; the Java
     * field can be renamed freely as long as the annotation stays.
     */
    @SerializedName("capacityPowerCilynders")
    public String capacityPowerCilynders;

    @SerializedName("category")
    public String category;

    @SerializedName("chassis")
    public String chassis;

    @SerializedName("classification")
    public String classification;

    @SerializedName("cnhIssueState")
    public String cnhIssueState;

    @SerializedName("cpf")
    public String cpf;

    @SerializedName("cpfCnpj")
    public String cpfCnpj;

    @SerializedName("cpfMask")
    public String cpfMask;

    @SerializedName("crlvNumber")
    public String crlvNumber;

    /**
     * expirationDate and validity are separate keys, and each is read on its own.
     */
    @SerializedName("expirationDate")
    public String expirationDate;

    @SerializedName("deliveryDate")
    public String deliveryDate;

    @SerializedName("fatherName")
    public String fatherName;

    @SerializedName("fatherNameOrigin")
    public String fatherNameOrigin;

    /**
     * The file names are plain strings; no paths or URLs are built from them here.
     */
    @SerializedName("filenameBack")
    public String filenameBack;

    @SerializedName("filenameFront")
    public String filenameFront;

    @SerializedName("firstDriverLicenseDate")
    public String firstDriverLicenseDate;

    @SerializedName("fuel")
    public String fuel;

    @SerializedName("gender")
    public String gender;

    @SerializedName("graphicName")
    public String graphicName;

    @SerializedName("issueDate")
    public String issueDate;

    @SerializedName("issueDateMask")
    public String issueDateMask;

    @SerializedName("issueDateOrigin")
    public String issueDateOrigin;

    @SerializedName("issueState")
    public String issueState;

    @SerializedName("issuingAuthority")
    public String issuingAuthority;

    @SerializedName("issuingCountry")
    public String issuingCountry;

    @SerializedName("manufactureYear")
    public String manufactureYear;

    @SerializedName("mirrorNumber")
    public String mirrorNumber;

    @SerializedName("modelYear")
    public String modelYear;

    @SerializedName("motherName")
    public String motherName;

    @SerializedName("motherNameOrigin")
    public String motherNameOrigin;

    @SerializedName("mrz")
    public String mrz;

    @SerializedName("name")
    public String name;

    @SerializedName("nameOrigin")
    public String nameOrigin;

    @SerializedName("nationality")
    public String nationality;

    @SerializedName("nativeCountry")
    public String nativeCountry;

    @SerializedName("notes")
    public String notes;

    /**
     * parentsSeparator is kept as raw text like the name fields around it; nothing here splits
     * fatherName or motherName with it.
     */
    @SerializedName("parentsSeparator")
    public String parentsSeparator;

    @SerializedName("placeOfIssue")
    public String placeOfIssue;

    @SerializedName("plate")
    public String plate;

    @SerializedName("predominantColor")
    public String predominantColor;

    @SerializedName("previousPlateAndState")
    public String previousPlateAndState;

    @SerializedName("referenceDocument")
    public String referenceDocument;

    @SerializedName("registrationNumber")
    public String registrationNumber;

    @SerializedName("renachNumber")
    public String renachNumber;

    @SerializedName("renavamCode")
    public String renavamCode;

    @SerializedName("rg")
    public String rg;

    @SerializedName("rgIssueState")
    public String rgIssueState;

    @SerializedName("rgIssuingAuthority")
    public String rgIssuingAuthority;

    @SerializedName("rgMask")
    public String rgMask;

    @SerializedName("rgOrigin")
    public String rgOrigin;

    @SerializedName("rne")
    public String rne;

    @SerializedName("rntrc")
    public String rntrc;

    @SerializedName("securityNumber")
    public String securityNumber;

    @SerializedName("type")
    public String type;

    @SerializedName("validity")
    public String validity;

    /**
     * Adding a key needs a new field whose annotation string matches that key exactly; if the key
     * is absent from the response, the field stays null like the others.
     */
    @SerializedName("via")
    public String via;

}
