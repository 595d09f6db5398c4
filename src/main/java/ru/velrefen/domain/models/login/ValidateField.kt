/*
 * Holds three checks of the login form: empty login, empty password, correct login.
 */
package ru.velrefen.domain.models.login

data class ValidateField(val isLoginEmpty: Boolean, val isPasswordEmpty: Boolean, val isLoginCorrect: Boolean)
