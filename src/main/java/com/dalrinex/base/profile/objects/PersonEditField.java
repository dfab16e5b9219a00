/*
 * Pairs a field type with its new text. Gson writes the type through Type.Serializer as its
 * numeric id. getFamilyInvalidateFields lists the ids of the types that belong to the whole
 * family.
 */
package com.dalrinex.base.profile.objects;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.util.ArrayList;

/**
 * One edited profile field for People/Edit: {"type": type id, "value": new value}.
 */
public class PersonEditField {
    private final Type type;
    private final String value;

    public PersonEditField(Type type, String value) {
        this.type = type;
        this.value = value;
    }

    public Type getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /** Ids of the family-wide types: HOME_PHONE and those after it (5..9). */
    public static ArrayList<Integer> getFamilyInvalidateFields() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (Type t : Type.values()) {
            // This compares declaration order, not ids. HOME_PHONE is declared fifth, so the last
            // five constants pass, and any constant declared after FAMILY_ZIP would be included
            // too.
            if (t.compareTo(Type.HOME_PHONE) >= 0) {
                ids.add(t.id);
            }
        }
        return ids;
    }

    public enum Type {
        CELL_PHONE(1),
        WORK_PHONE(2),
        EMAIL(3),
        ALT_EMAIL(4),
        HOME_PHONE(5),
        FAMILY_ADDRESS(6),
        FAMILY_CITY(7),
        FAMILY_STATE(8),
        FAMILY_ZIP(9);

        private final int id;

        Type(int id) {
            this.id = id;
        }

        public int getID() {
            return id;
        }

        /** Writes a type as its id. */
        public static class Serializer implements JsonSerializer<Type> {
            @Override
            public JsonElement serialize(Type src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                // EMAIL, for example, is written as the number 3.
                return new JsonPrimitive(src.id);
            }
        }
    }
}
