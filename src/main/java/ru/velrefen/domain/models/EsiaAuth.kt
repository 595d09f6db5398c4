/*
 * Groups a status string and a token with EsiaData, which may be null.
 */
package ru.velrefen.domain.models

data class EsiaAuth(
    val status: String,
    val token: String,
    val esiaData: EsiaData?,
)
