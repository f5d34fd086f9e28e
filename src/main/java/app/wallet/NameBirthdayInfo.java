/*
 * Holder of five final strings. The constructor stores them as given without checks, so any may be
 * null or empty, and no format is enforced on sex or birthdate.
 */
package app.wallet;

import java.io.Serializable;

/**
 * The name, sex and birth date that the identity check (SwiftPass / PhilSys) compares with the
 * national ID. Passed between screens as a Serializable extra ("name_birthday_key").
 */
public class NameBirthdayInfo implements Serializable {

    private final String firstName;
    private final String middleName;
    private final String lastName;
    private final String sex;
    /**
     * Kept as a plain string; any parsing or formatting is left to whoever reads it.
     */
    private final String birthdate;

    public NameBirthdayInfo(String firstName, String middleName, String lastName, String sex, String birthdate) {
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.sex = sex;
        this.birthdate = birthdate;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthdate() {
        return birthdate;
    }
}
