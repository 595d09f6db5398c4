package ru.velrefen.domain.models

/**
 * A payment made by a QR code.
 */
class QrPayment(val id: Long = 0, val date: String? = null, val sum: Double? = null, val account: String? = null)
