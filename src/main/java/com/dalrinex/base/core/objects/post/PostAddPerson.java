/*
 * Request body for adding a person: public fields carry names, contacts, gender, marital status
 * and birthday, plus the family's home phone and address.
 */
package com.dalrinex.base.core.objects.post;

import java.util.Date;

/** A new person for People/Add; familyID 0 makes a new family from the home phone and address fields. */
public class PostAddPerson {
    public int familyID;
    public String firstName, goesBy, lastName, cellPhone, eMail;
    public int genderID, maritalStatusID;
    public Date birthday;
    public String homePhone, address, address2, city, state, zipcode, country;
    public int visitMeeting;
}
