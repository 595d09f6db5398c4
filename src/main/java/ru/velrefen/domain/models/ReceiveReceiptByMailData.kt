package ru.velrefen.domain.models

/**
 * Body of a request that turns paper receipts by post on or off for a personal account.
 */
data class ReceiveReceiptByMailData(val receiveByMail: Boolean)
