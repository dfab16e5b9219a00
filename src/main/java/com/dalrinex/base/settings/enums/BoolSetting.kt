/*
 * Each key names a boolean entry in the app's preferences.
 */
package com.dalrinex.base.settings.enums

enum class BoolSetting(val key: String) {
    USE_PIN("UsePIN"),
    USE_FINGERPRINT("UseFingerprint"),
    FIRST_LOGIN("FirstLogin")
}
