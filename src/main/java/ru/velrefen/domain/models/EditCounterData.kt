package ru.velrefen.domain.models

/**
 * Body of a request that renames a meter.
 */
data class EditCounterData(val name: String?)
