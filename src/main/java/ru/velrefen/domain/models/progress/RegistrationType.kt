/*
 * Gives each registration flow an int value. Some values repeat (FORGOT_PASSWORD and SET_PASSWORD
 * are both 4), so a value cannot be mapped back to one constant.
 */
package ru.velrefen.domain.models.progress

enum class RegistrationType(val value: Int) {
    FULL(7),
    FULL_WITH_ADDRESS_LIST(6),
    FORGOT_PASSWORD(4),
    SET_PASSWORD(4),
    NEW(6),
    AIS(8),
    RE_REGISTRATION(6),
    PIN_CODE(3)
}
