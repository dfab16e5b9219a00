/*
 * A typed, labelled contact entry whose info holds the number or address itself.
 */
package com.dalrinex.base.people.objects;

/**
 * A phone number (type 1) or e-mail address (type 2), told apart further by its label ("Cell", "Work",
 * "Home", "EMail1", "EMail2").
 */
public class Contact {
    public int type;
    public String label = "";
    public String info = "";
}
