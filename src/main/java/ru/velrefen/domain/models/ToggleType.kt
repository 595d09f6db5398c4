/*
 * Lists the known toggle names and maps a name string back to its constant.
 */
package ru.velrefen.domain.models

enum class ToggleType(val toggleName: String) {
    AUTH_MOE("auth_logpass_moe_v1"),
    PAYMENT_MOE("payment_moe_v1"),
    AUTH_COMMON("auth_logpass_common_v1"),
    ANALYTICS("analytics");

    companion object {
        /**
         * Matching is exact: "analytics" gives ANALYTICS, while "auth_logpass_moe_v2" or any other
         * name gives null, so callers must handle null.
         */
        fun getType(name: String): ToggleType? {
            return when (name) {
                AUTH_MOE.toggleName -> AUTH_MOE
                PAYMENT_MOE.toggleName -> PAYMENT_MOE
                AUTH_COMMON.toggleName -> AUTH_COMMON
                ANALYTICS.toggleName -> ANALYTICS
                else -> null
            }
        }
    }
}
