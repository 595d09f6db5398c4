package ru.velrefen.domain.models.adapter_items

/**
 * A row of a list that starts the items of a year.
 */
data class YearSeparator(val year: String)
