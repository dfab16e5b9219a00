/*
 * Each constant pairs a group number with a path. LoaderAction posts its form to SettingsStore's
 * URL for getPath(); for example, ATTEND_ROLL posts to "Attend/Roll". A runnable copies getGroup()
 * into its action group, as AttendRollRunnable does with 3. Calls of one feature share a group, so
 * ATTEND_ROLL and ATTEND_MEETINGS are both 3.
 */
package com.dalrinex.base.core;

/**
 * The server calls: each belongs to a group and posts to a path under the server URL.
 */
public enum Request {
    PERSON_CREATE_LISTS(1, "People/Lists"),
    PERSON_ADD(1, "People/Add"),
    PERSON_IMAGE_FETCH(1, "People/ImageFetch"),
    PERSON_EDIT(1, "People/Edit"),
    QUICK_SIGN_IN_CREATE_USER(2, "QuickSignIn/CreateUser"),
    ATTEND_ROLL(3, "Attend/Roll"),
    ATTEND_MEETINGS(3, "Attend/Meetings"),
    DGROUPS_GROUP_LIST(4, "DGroups/List"),
    DGROUPS_GROUP_START(4, "DGroups/Start"),
    DGROUPS_GROUP_ACCEPT(4, "DGroups/Accept"),
    DGROUPS_WAITING_LIST(4, "DGroups/WaitingList"),
    DGROUPS_INVITE(4, "DGroups/Invite"),
    REGISTRATIONS(5, "Registrations/List"),
    REGISTRATION_LINK(5, "Registrations/Link"),
    REGISTRATION_LINK_TWO(5, "Registrations/LinkTwo");

    private final int group;
    private final String path;

    Request(int group, String path) {
        this.group = group;
        this.path = path;
    }

    public int getGroup() {
        return group;
    }

    public String getPath() {
        return path;
    }
}
