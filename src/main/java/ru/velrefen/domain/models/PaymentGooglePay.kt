package ru.velrefen.domain.models

/**
 * The backend's answer to a Google Pay payment: code 0 paid, code 6 needs 3-DS (the four fields).
 */
class PaymentGooglePay(
    var result: Boolean? = null,
    var code: Int? = null,
    var acsUrl: String? = null,
    var termUrl: String? = null,
    var md: String? = null,
    var paReq: String? = null,
    var promoRedirect: String? = null
)
