/*
 * Carries a non-null code and its redirected URL together as one plain immutable value.
 */
package ru.velrefen.domain.models.request

class EsiaAuthRequest(
    val code: String,
    val redirectedUrl: String
)
