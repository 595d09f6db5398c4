package ru.velrefen.domain.models

/**
 * A receipt issued to a personal account for one period.
 */
class PersonalAccountReceipt(val id: Long = 0, val period: String? = null, val sum: Double? = null, val url: String? = null)
