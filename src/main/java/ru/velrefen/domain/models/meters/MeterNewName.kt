package ru.velrefen.domain.models.meters

/**
 * A name the user gave a meter, kept on the phone only.
 */
data class MeterNewName(val id: Long, val changedName: String?)
