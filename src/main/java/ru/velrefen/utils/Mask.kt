/*
 * Lists the input masks a field can take; phone is the only one.
 */
package ru.velrefen.utils

enum class Mask {
    PHONE
}
