/*
 * Wraps the terms-of-use URL. As a data class it compares by that single value.
 */
package ru.velrefen.domain.models.request

data class InstanceSettings(
    val termsOfUseUrl: String
)
