/*
 * Adds in-place edits and the family list to the shared person fields. updateField maps each
 * edited field type to a Contact found by type and label or to a part of the "Family" address,
 * creating whichever is missing.
 */
package com.dalrinex.base.people.objects;

import com.dalrinex.base.involvement.objects.InvolvementPerson;
import com.dalrinex.base.profile.objects.PersonEditField;

import java.util.Collection;

/** A person's full profile, as cached in PeopleStore. */
public class PersonExtended extends InvolvementPerson {

    /** Applies an edited field: to the contact (added if missing) or the "Family" address (made if missing). */
    public void updateField(PersonEditField.Type type, String value) {
        switch (type) {
            case CELL_PHONE: contact(1, "Cell").info = value; return;
            case WORK_PHONE: contact(1, "Work").info = value; return;
            case HOME_PHONE: contact(1, "Home").info = value; return;
            case EMAIL: contact(2, "EMail1").info = value; return;
            case ALT_EMAIL: contact(2, "EMail2").info = value; return;
        }
        // Reached only by non-contact types; the "Family" entry is created even when the type
        // matches none of the cases below.
        Address a = addresses.computeIfAbsent("Family", k -> new Address());
        switch (type) {
            case FAMILY_ADDRESS: a.address = value; break;
            case FAMILY_CITY: a.city = value; break;
            case FAMILY_STATE: a.state = value; break;
            case FAMILY_ZIP: a.zip = value; break;
        }
    }

    private Contact contact(int type, String label) {
        // The first match on both type and label wins; with none, a new entry is appended, so the
        // next call for that pair finds it.
        for (Contact c : emailPhone) {
            if (c.type == type && c.label.equals(label)) {
                return c;
            }
        }
        Contact c = new Contact();
        c.type = type;
        c.label = label;
        emailPhone.add(c);
        return c;
    }

    public Collection<FamilyMember> getFamilyMembers() {
        return family.values();
    }
}
