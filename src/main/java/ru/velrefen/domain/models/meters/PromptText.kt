package ru.velrefen.domain.models.meters

/**
 * Text under a reading's input; error marks it as a warning.
 */
data class PromptText(val error: Boolean, val text: String)
