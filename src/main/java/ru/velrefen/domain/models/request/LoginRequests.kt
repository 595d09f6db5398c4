/*
 * Plain holders of the values sent by the sign-in, code confirmation, email, password, phone and
 * name calls.
 */
package ru.velrefen.domain.models.request

// Bodies of the sign-in, registration and profile requests.

class LoginRequest(val phone: String?, val email: String?, val password: String, val code: String?)

class CheckConfirmCodeRequest(val code: String)

class ConfirmPhoneRequest(val code: String)

class EmailRequest(val email: String)

class NewPassword(val password: String)

class PasswordRequest(val password: String)

class UpdatePhoneRequest(val phone: String)

/**
 * Any part of the name may be passed as null.
 */
class UpdateUserNameRequest(val firstName: String?, val middleName: String?, val lastName: String?)
