/*
 * Sends a batch of profile field edits for one person and, once the server accepts them, applies
 * them to that person's cached PersonExtended in PeopleStore. The constructor serializes the
 * fields with Gson, using a custom serializer for PersonEditField.Type. It wraps them in a
 * MobileMessage with peopleID as argInt and posts it as form field "data". On success, each field
 * is written into the cached record. Fields whose type ID is in the family-invalidate list also
 * drop the cached extended record of each family member. The type value is not sent; it is only
 * stored and returned by getType.
 */
package com.dalrinex.base.profile.runnables;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalrinex.base.core.ErrorCode;
import com.dalrinex.base.core.Request;
import com.dalrinex.base.core.helpers.GsonHelper;
import com.dalrinex.base.core.loaders.LoaderAction;
import com.dalrinex.base.core.loaders.LoaderRunnable;
import com.dalrinex.base.core.message.MobileMessage;
import com.dalrinex.base.people.objects.FamilyMember;
import com.dalrinex.base.people.objects.PersonExtended;
import com.dalrinex.base.people.stores.PeopleStore;
import com.dalrinex.base.profile.objects.PersonEditField;

import java.util.ArrayList;

public class ProfileUpdateRunnable extends LoaderRunnable {
    // Profile Update Constants
    public static final int TYPE_GENERAL = 1;
    public static final int TYPE_PREFERENCES = 2;
    public static final int TYPE_DATES = 3;
    public static final int TYPE_FAMILY_ADDRESS = 4;
    public static final int TYPE_PERSONAL_ADDRESS = 5;
    public static final int TYPE_PHONE_EMAIL = 6;
    public static final int TYPE_EMPLOYMENT_SCHOOL = 7;
    public static final int TYPE_STATEMENT_ENVELOPES = 8;
    public static final int TYPE_EMERGENCY = 9;
    public static final int TYPE_INTERESTS = 10;
    public static final int TYPE_OTHER = 11;
    public static final int TYPE_DOCTOR_ALLERGIES = 12;
    public static final int TYPE_MEDICINE = 13;

    /**
     * Loaded once per class and matched against each field's type ID after a successful save.
     */
    private static final ArrayList<Integer> familyInvalidateFields = PersonEditField.getFamilyInvalidateFields();

    private final int type;
    private final int peopleID;
    private final ArrayList<PersonEditField> fields;

    public ProfileUpdateRunnable(int type, int peopleID, ArrayList<PersonEditField> fields) {
        this.type = type;
        this.peopleID = peopleID;
        this.fields = fields;

        setActionGroup(Request.PERSON_EDIT.getGroup());

        GsonBuilder b = GsonHelper.createBuilder();
        b.registerTypeAdapter(PersonEditField.Type.class, new PersonEditField.Type.Serializer());
        Gson g = b.create();

        MobileMessage m = new MobileMessage();
        m.argInt = peopleID;
        // The field list becomes a JSON string inside the message, and the whole message is
        // serialized again with the same Gson, so the data field carries nested JSON text.
        m.data = g.toJson(fields);

        LoaderAction la = new LoaderAction(Request.PERSON_EDIT);
        la.addFormValue("data", g.toJson(m));
        addAction(la);
    }

    @Override
    protected boolean onBeginProcess() {
        return true;
    }

    @Override
    protected boolean onActionComplete(LoaderAction action) {
        if (action.hasNoError() && action.isContentJSON()) {
            MobileMessage m = MobileMessage.createFromContent(action.getContentString());
            if (m.hasError()) {
                action.setError(m.error);
                return false;
            } else {
                // Save edit values to memory
                PersonExtended pes = PeopleStore.INSTANCE.getPersonExtended(peopleID);

                // Local updates happen only after the server reports no error, so a failed save
                // leaves the cache unchanged.
                for (PersonEditField pef : fields) {
                    pes.updateField(pef.getType(), pef.getValue());

                    // some things affect other profiles
                    if (familyInvalidateFields.contains(pef.getType().getID())) {
                        // Runs once per matching field: two such fields and three family members
                        // give six invalidate calls.
                        for (FamilyMember fm : pes.getFamilyMembers()) {
                            PeopleStore.INSTANCE.invalidatePersonExtended(fm.getID());
                        }
                    }
                }

                return true;
            }
        }

        // Reached on a transport error or a non-JSON reply.
        action.setError(ErrorCode.NO_DATA.getCode());
        return false;
    }

    @Override
    protected void onEndProcess() {

    }

    public int getType() {
        return type;
    }
}
