/*
 * Holds a success flag together with the list of toggles it carries.
 */
package ru.velrefen.domain.models

data class ResponseToggle(
    val success: Boolean,
    val toggles: List<Toggle>,
)
