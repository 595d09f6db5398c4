/*
 * Plain holder of seven string fields about a person, none of them nullable.
 */
package ru.velrefen.domain.models

data class EsiaData(
    val esiaId: String,
    val lastName: String,
    val firstName: String,
    val middleName: String,
    val phone: String,
    val email: String,
    val birthDate: String,
)
