/*
 * Pairs an auto-payment id with the email address to be set for it.
 */
package ru.velrefen.domain.models.request

class SetAutoPaymentEmail(
    val autoPaymentId: Int,
    val email: String
)
