package com.dalrinex.base.people.objects;

import com.dalrinex.base.involvement.objects.InvolvementPerson;

/**
 * A person found by a people search; all it shows comes from InvolvementPerson.
 */
public class Person extends InvolvementPerson {
}
