/*
 * Holds one person's profile (names, age, gender, status, picture, addresses, contacts, family,
 * relatives) and builds display strings from it. Contacts are found in emailPhone by a numeric
 * type plus a label: type 1 with the labels Cell, Work and Home, and type 2 with EMail1 and
 * EMail2. When nothing matches, each lookup returns a new default Contact instead of null. The
 * clearEmpty and remove methods filter the public collections in place and keep their order, so
 * anyone holding the same collection sees the result. lastUpdated is stamped at construction and
 * zeroed by invalidate, and isValid checks it against the clock.
 */
package com.dalrinex.base.involvement.objects;

import android.util.Base64;

import com.dalrinex.base.people.objects.Address;
import com.dalrinex.base.people.objects.Contact;
import com.dalrinex.base.people.objects.FamilyMember;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings({"unused", "WeakerAccess", "MismatchedReadAndWriteOfArray"})
public class InvolvementPerson {
    private int age = 0;

    // Cache for the decoded picture, filled on the first getPictureBytes call and returned as is
    // afterwards.
    private byte[] pictureBytes;
    private String picture = "";
    public ArrayList<String> statusFlags = new ArrayList<>();
    public LinkedHashMap<String, Address> addresses = new LinkedHashMap<>();
    public ArrayList<Contact> emailPhone = new ArrayList<>();
    public LinkedHashMap<String, FamilyMember> family = new LinkedHashMap<>();

    public ArrayList<InvolvementRelative> relatives = new ArrayList<>();
    private int id = 0;
    private int familyID = 0;
    // Marked transient, so Java serialization leaves this timestamp out of the object's stored
    // form.
    private transient long lastUpdated = 0L;
    private String first = "";
    private String last = "";
    private String suffix = "";
    private String gender = "";
    private int deceased = 0;
    private int status;
    private String statusText;
    private String primaryAddress = "";

    private int pictureX;
    private int pictureY;
    private String birthday;

    public InvolvementPerson() {
        // Stamping the creation time makes a new object count as valid for the next hour.
        lastUpdated = System.currentTimeMillis();
    }

    public ArrayList<String> getStatusFlags() {
        return statusFlags;
    }

    public void setStatusFlags(ArrayList<String> statusFlags) {
        this.statusFlags = statusFlags;
    }

    public int getAddressCount() {
        // A null map, for example one assigned from outside, counts as zero addresses.
        if (addresses != null) {
            return addresses.size();
        }
        return 0;
    }

    public void removeWorkAndHomePhone() {
        // The kept list is built first, then the same list object is cleared and refilled.
        // Removing entries inside the for-each would throw ConcurrentModificationException. Each
        // label must be non-null.
        ArrayList<Contact> kept = new ArrayList<>();

        for (Contact c : emailPhone) {
            if (c.type == 1 && c.label.equals("Work")){
                continue;
            }
            if (c.type == 1 && c.label.equals("Home")){
                continue;
            }
            kept.add(c);
        }

        emailPhone.clear();
        emailPhone.addAll(kept);
    }
    public void clearEmptyEmailPhone() {
        ArrayList<Contact> tempContact = new ArrayList<>();

        if (emailPhone != null) {
            for (Contact contact : emailPhone) {
                // Contacts whose info is empty are dropped. info must be non-null for every entry.
                if (!contact.info.isEmpty()) {
                    tempContact.add(contact);
                }
            }
            emailPhone.clear();
            emailPhone.addAll(tempContact);
        }
    }

    // Returns the first match only. When there is no match, the caller gets a fresh default
    // Contact, never null. The other contact getters below follow the same pattern.
    public Contact getAltEmail(){
        for (Contact e : emailPhone){
            if (e.type == 2 && e.label.equals("EMail2")){
                return e;
            }
        }
        return new Contact();
    }
    public Contact getCellPhone(){
        for (Contact c : emailPhone){
            if (c.type == 1 && c.label.equals("Cell")){
                return c;
            }
        }
        return new Contact();
    }

    public Contact getWorkPhone(){
        for (Contact c : emailPhone){
            if (c.type == 1 && c.label.equals("Work")){
                return c;
            }
        }
        return new Contact();
    }

    public Contact getHomePhone(){
        for (Contact c : emailPhone){
            if (c.type == 1 && c.label.equals("Home")){
                return c;
            }
        }
        return new Contact();
    }

    public String getBirthday() {
        return birthday;
    }

    public int getFamilyID() {
        return familyID;
    }

    public String getFirst() {
        return first;
    }

    public String getLast() {
        return last;
    }

    public String getFullName(){
        // Example: first "Ann", last "Lee", suffix "Jr" gives "Ann Lee, Jr". A null or empty
        // suffix gives "Ann Lee".
        return first + " " + last + (suffix != null && suffix.length() > 0 ? ", " + suffix : "");
    }

    public String getGender() {
        return gender;
    }

    // An age of 0 is left out. Example: gender "F", age 34, deceased 1 gives "F, 34, Deceased".
    // Age 0 and deceased 0 give just "F".
    public String getGenderAgeDeceased() {
        String genderAge;
        if (age == 0) {
            genderAge = gender;
        } else {
            genderAge = gender + ", " + age;
        }
        if (deceased > 0) {
            return genderAge + ", Deceased";
        }
        return genderAge;
    }

    public String getGenderAgeShort() {
        if (age == 0) {
            return gender;
        }
        return gender + ", " + age;
    }

    public String getAgeShort() {
        if (age == 0) {
            return "";
        }
        return String.valueOf(age);
    }

    public int getID() {
        return id;
    }

    public String getPicture() {
        return picture;
    }

    public byte[] getPictureBytes() {
        // Decodes picture as standard Base64 on the first call only. Base64.decode throws
        // IllegalArgumentException if the text is not valid Base64.
        if (pictureBytes == null) {
            pictureBytes = Base64.decode(picture, Base64.DEFAULT);
        }
        return pictureBytes;
    }

    public int getPictureX() {
        return pictureX;
    }

    public int getPictureY() {
        return pictureY;
    }

    public void clearEmptyAddresses() {
        LinkedHashMap<String, Address> tempAddresses = new LinkedHashMap<>();
        if (addresses != null) {
            for (Map.Entry<String, Address> address : addresses.entrySet()) {
                // Addresses whose state is empty are dropped. getState must return non-null for
                // every entry.
                if (!address.getValue().getState().isEmpty()) {
                    tempAddresses.put(address.getKey(), address.getValue());
                }
            }
            addresses.clear();
            addresses.putAll(tempAddresses);
        }
    }

    public String getPrimaryAddress() {
        try {
        // Formats the address stored under the primaryAddress key. A missing key gives "", and so
        // does a null value caught as NullPointerException.
        if (addresses != null && primaryAddress != null) {
            if (addresses.containsKey(primaryAddress)) {
                return addresses.get(primaryAddress).getFormatted();
            }
        }
        } catch (NullPointerException e) {
            return "";
        }
        return "";
    }

    public String getNonPrimaryAddress(){
        try {
        if (addresses != null && primaryAddress != null) {
            // Returns the address under the opposite key: a primary of "Family" gives the
            // "Personal" address, and the reverse. If the other key is absent, get returns null,
            // and the NullPointerException that follows is caught and turned into "". Any other
            // primary value also gives "".
            if (primaryAddress.equals("Family")) {
                return addresses.get("Personal").getFormatted();
            }
            if (primaryAddress.equals("Personal")) {
                return addresses.get("Family").getFormatted();
            }
        }
        } catch (NullPointerException e) {
            return "";
        }
        return "";
    }

    public Contact getPrimaryEmail(){
        for (Contact c : emailPhone){
            if (c.type == 2 && c.label.equals("EMail1")){
                return c;
            }
        }
        return new Contact();
    }

    public String getStatusText() {
        return statusText;
    }

    public boolean hasID() {
        // Only a positive id counts; the default of 0 means none.
        return id > 0;
    }

    public boolean hasPicture() {
        return picture != null && picture.length() != 0;
    }

    public void invalidate() {
        lastUpdated = 0L;
    }

    public boolean isDeceased() {
        return deceased > 0;
    }

    /**
     * This is validated by a rough estimate.
     *
     * @return True if the data was updated less than an hour ago.
     */
    public boolean isValid() {
        // The limit is 1000 * 60 * 60 = 3,600,000 ms. After invalidate sets lastUpdated to 0, the
        // difference is the whole epoch time, so this returns false.
        return System.currentTimeMillis() - lastUpdated < (1000 * 60 * 60);
    }

    public void clearEmptyFamilyMembers() {
        LinkedHashMap<String, FamilyMember> tempMembers = new LinkedHashMap<>();
        if (family != null) {
            for (Map.Entry<String, FamilyMember> member : family.entrySet()) {
                // Members whose name is empty are dropped. name must be non-null for every entry.
                if (!member.getValue().name.isEmpty()) {
                    tempMembers.put(member.getKey(), member.getValue());
                }
            }
            family.clear();
            family.putAll(tempMembers);
        }
    }
    public void clearEmptyRelatives(){
        ArrayList<InvolvementRelative> tempRelatives = new ArrayList<>();
        if (relatives != null) {
            for (InvolvementRelative relative : relatives) {
                // Relatives whose family name is null or empty are dropped.
                if (relative.getFamilyName() != null && !relative.getFamilyName().isEmpty()) {
                    tempRelatives.add(relative);
                }
            }
            relatives.clear();
            relatives.addAll(tempRelatives);
        }
    }
}
