/*
 * Lists the known subtype names and maps a name string back to its constant.
 */
package ru.velrefen.domain.models

enum class ToggleSubType(val toggleName: String) {
    BIOMETRY("biometry"),
    SHORTENED_REGISTRATION("shortened_registration"),
    AMPLITUDE("amplitude"),
    YANDEX("yandex");

    companion object {
        /**
         * Matching is exact and case-sensitive: "biometry" gives BIOMETRY, while "Biometry" or any
         * unknown name gives null.
         */
        fun getType(name: String): ToggleSubType? {
            return when (name) {
                BIOMETRY.toggleName -> BIOMETRY
                SHORTENED_REGISTRATION.toggleName -> SHORTENED_REGISTRATION
                AMPLITUDE.toggleName -> AMPLITUDE
                YANDEX.toggleName -> YANDEX
                else -> null
            }
        }
    }
}
