/*
 * A postal address with empty-string defaults and a one-line formatter; the country is never part
 * of the formatted text.
 */
package com.dalrinex.base.people.objects;

/**
 * A postal address.
 */
public class Address {
    public String address = "";
    public String address2 = "";
    public String city = "";
    public String state = "";
    public String zip = "";
    public String country = "";

    public String getState() {
        return state;
    }

    /**
     * "address, address2, city, state zip", leaving out the empty parts.
     */
    public String getFormatted() {
        StringBuilder sb = new StringBuilder();
        // State and zip are joined by a space and trimmed, e.g. state "" and zip "12345" give
        // "12345"; an empty part is skipped along with its comma.
        for (String part : new String[]{address, address2, city, (state + " " + zip).trim()}) {
            if (!part.isEmpty()) {
                sb.append(sb.length() > 0 ? ", " : "").append(part);
            }
        }
        return sb.toString();
    }
}
