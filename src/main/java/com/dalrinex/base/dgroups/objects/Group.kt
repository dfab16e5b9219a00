/*
 * A Gson-mapped D-Group with its meetings and members, plus helpers the screens use: the started
 * flag, the start rule and a comma-joined mobile list. Every field has a non-null default, so a
 * Group built empty, as DGStore returns for an unknown id, has no members and is not started.
 */
package com.dalrinex.base.dgroups.objects

import com.dalrinex.base.core.annotations.External
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * A D-Group the signed-in user leads, belongs to or is invited to, as DGroups/List sends it.
 */
@External class Group {
    @External var id: Int = 0
    @External var name: String = ""
    @External var code: String = ""
    @External var isLeader: Boolean = false
    @External var isInvited: Boolean = false
    @External var started: Boolean = false
    /**
     * Mapped from the JSON key "meetings" and read only through getMeetings.
     */
    @External @SerializedName("meetings") private var meetingList: List<Meeting> = listOf()
    @External var members: List<Member> = listOf()

    @External class Meeting {
        @External var id: Int = 0
        @External var date: Date? = null
    }

    /** A member of the group (the waiting list sends people as members too, with peopleID and name). */
    @External class Member {
        @External var peopleID: Int = 0
        @External var name: String = ""
        @External var mobile: String = ""
        @External var isLeader: Boolean = false
    }

    fun getMeetings(): List<Meeting> = meetingList

    fun isStarted(): Boolean = started

    /** Not started yet, and someone besides the leader has joined. */
    fun canStartGroup(): Boolean = !started && members.any { !it.isLeader }

    /** The members' non-empty mobile numbers but that person's, joined with "," for an smsto: URI. */
    fun getAllMobileNumbers(excludePeopleID: Int): String =
        members.filter { it.peopleID != excludePeopleID && it.mobile.isNotEmpty() }.joinToString(",") { it.mobile }
}
