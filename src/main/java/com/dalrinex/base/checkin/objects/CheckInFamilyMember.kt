package com.dalrinex.base.checkin.objects

import android.util.Base64
import com.dalrinex.base.core.annotations.External

data class CheckInFamilyMember(
    @External var id:Int = 0,
    @External var age:Int = 0,
    @External var position:Int = 100,
    @External var genderID:Int = 0,
    @External var name:String = "",
    @External var altName: String = "",
    @External var picture: String? = "",
    @External var pictureX:Int = 0,
    @External var pictureY:Int = 0,
    @External val groups:MutableList<CheckInOrganization> = mutableListOf()) {

    /**
     * Decoded from picture on first read and cached; a null or badly encoded picture reads as null.
     * Setting it to null makes the next read decode again.
     */
    var pictureBytes: ByteArray? = null
        get() {
            if (field == null)
                field = try { picture?.let { Base64.decode(it, Base64.DEFAULT) } } catch (e: IllegalArgumentException) { null }
            return field
        }
}
