/*
 * Holds a success flag and optional business errors, defaulting to failure with none.
 */
package ru.velrefen.data

data class RegistrationError(
    val success: Boolean = false,
    val errors: List<BusinessError>? = null
)
