/*
 * Holds a relative's name, empty by default, and a family name that only a getter exposes.
 */
package com.dalrinex.base.involvement.objects;

/**
 * A relative of a person outside the family; the family name may be null.
 */
public class InvolvementRelative {
    public String name = "";
    private String familyName;

    public String getFamilyName() {
        return familyName;
    }
}
