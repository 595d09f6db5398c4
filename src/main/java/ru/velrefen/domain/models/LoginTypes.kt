/*
 * These classes carry only properties and no methods; only a few properties, such as Token.token
 * and secondsToNextCode, are non-nullable.
 */
package ru.velrefen.domain.models

// Small answers and requests of the sign-in and registration calls.

class Token(val token: String)

class TmpToken(val token: String)

/**
 * secondsToNextCode is a plain Int, so it is always present, while token may be null.
 */
class ConfirmCode(val token: String?, val secondsToNextCode: Int)

class SumCorrectness(val isSumCorrect: Boolean)

class AisAccounts(val accounts: List<AisAccount>?)

class Instance(val url: String?)

class AccountData(var accountNumber: String?, var utilitiesBalance: Long?, var date: String?)

class CheckOwnerData(var city: String?, var street: String?, var house: String?, var housing: String?)

class CheckAddressData(var configurationItemId: Long?, var flat: String?)

/**
 * Every property is a var defaulting to null, so an instance can be created empty and filled in
 * step by step.
 */
class RegisterTenantInfo(
    var phone: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var middleName: String? = null,
    var email: String? = null,
    var password: String? = null,
    var flat: String? = null,
    var configurationItemId: Long? = null,
    var verificationForm: VerificationData? = null,
)

class RequestRegistrationData(
    val lastName: String?,
    val firstName: String?,
    val patronymicName: String?,
    val address: String?,
    val flat: String?,
    val email: String?,
    val phone: String?,
    val comment: String?,
    val checkNotification: Boolean,
)
