package ru.velrefen.domain.models

/**
 * A value shown to the user by a string resource.
 */
interface NamedType {
    val nameRes: Int
}
