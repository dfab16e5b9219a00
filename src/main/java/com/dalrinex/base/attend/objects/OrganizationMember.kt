/*
 * Holds one member's record, filled through its @External fields, and derives display values from
 * it: a reordered name and the Base64 picture, decoded once and cached.
 */
package com.dalrinex.base.attend.objects

import android.util.Base64
import com.dalrinex.base.core.annotations.External

@External class OrganizationMember {
    @External var id: Int = 0
    @External var memberType: String = ""
    @External var attended: Boolean = false
    @External var name: String = ""
    @External var picture: String = ""
    @External var pictureX: Int = 0
    @External var pictureY: Int = 0
    @External var member: Boolean = false
    @External var orgMember: Boolean = false

    fun hasPicture(): Boolean {
        return picture.isNotEmpty()
    }

    private var pictureBytes: ByteArray? = null

    fun getNameFirstLast(): String {
        try {
            if (name.isNotEmpty()) {
                // "Smith,Ann" gives "Ann Smith"; with no comma, parts[1] throws and the catch
                // falls through to return name unchanged.
                val parts = name.split(",")
                return parts[1] + " " + parts[0]
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
        return name
    }

    fun getPictureBytes(): ByteArray? {
        if (pictureBytes == null) {
            // Bad Base64 leaves the cache null, so each later call decodes again.
            pictureBytes = try { Base64.decode(picture, Base64.DEFAULT) } catch (e: IllegalArgumentException) { null }
        }
        return pictureBytes
    }
}
