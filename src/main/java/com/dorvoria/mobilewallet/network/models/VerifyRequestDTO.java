/*
 * Request body of six strings sent under snake_case keys such as "first_name", while the Java
 * fields use camelCase. Renaming a Java field leaves the JSON unchanged; editing a SerializedName
 * changes the key the server receives.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Identity data checked by the PhilSys e-verify call, with the liveness session id.
 */
public class VerifyRequestDTO {

    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("middle_name")
    @Expose
    private String middleName;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    @SerializedName("suffix")
    @Expose
    private String suffix;

    @SerializedName("session_id")
    @Expose
    private String sessionId;

    @SerializedName("birth_date")
    @Expose
    private String birthDate;

    /**
     * All six parameters are Strings, so two swapped arguments still compile; sessionId comes
     * before birthDate, and the birthDate format is whatever the caller passes.
     */
    public VerifyRequestDTO(String firstName, String middleName, String lastName, String suffix, String sessionId, String birthDate) {
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.suffix = suffix;
        this.sessionId = sessionId;
        this.birthDate = birthDate;
    }
}
