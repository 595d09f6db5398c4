/*
 * Groups an activation flag, a reregistration flag and an optional token.
 */
package ru.velrefen.domain.models

class TenantStatus(
    val activated: Boolean,
    val reregistrationRequired: Boolean,
    val token: String?,
)
