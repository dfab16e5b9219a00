/*
 * Each key names a string entry, read through SettingsStore.stringMap.
 */
package com.dalrinex.base.settings.enums

enum class StringSetting(val key: String) {
    INSTANCE_ID("InstanceID"),
    PUSH_NOTIFICATION_ID("PushNotificationID")
}
