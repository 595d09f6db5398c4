/*
 * A title and a text, compared and copied by value as a data class.
 */
package ru.velrefen.domain.models

data class MessageWithTitle(val title: String, val text: String)
