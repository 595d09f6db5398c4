/*
 * Carries a boolean setting along with an email that may be null.
 */
package ru.velrefen.domain.models.request

class SetReceiveTypeForReceiptsRequest (
    val email: String?,
    val value: Boolean
)
