/*
 * A family member as the profile sends it, with display helpers that join position with status and
 * gender with age, and a Base64 picture decoded lazily. The decoded bytes are transient, so Java
 * serialisation and Gson's default settings skip them.
 */
package com.dalrinex.base.people.objects;

import android.util.Base64;

/** One member of a person's family, as the profile lists them. */
public class FamilyMember {
    public String name = "";
    private int id;
    private String position = "";
    private String memberStatus = "";
    private String gender = "";
    private int age;
    private String picture = "";
    private int pictureX;
    private int pictureY;
    private transient byte[] pictureBytes;

    public String getName() {
        return name;
    }

    /** E.g. "Head of Household, Member". */
    public String getPositionMemberStatus() {
        if (position.isEmpty() || memberStatus.isEmpty()) {
            // When either part is empty no comma is added, e.g. "" and "Member" give "Member".
            return position + memberStatus;
        }
        return position + ", " + memberStatus;
    }

    /** E.g. "Male, 34", or "Male" when the age (0) is unknown. */
    public String getGenderAge() {
        if (age == 0) {
            return gender;
        }
        return gender + ", " + age;
    }

    public boolean hasPicture() {
        // Null or empty text both count as no picture.
        return picture != null && picture.length() != 0;
    }

    /** Decoded from Base64 on the first call, then cached. */
    public byte[] getPictureBytes() {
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

    public int getID() {
        return id;
    }
}
