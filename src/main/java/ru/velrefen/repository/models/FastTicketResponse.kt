/*
 * Response model that pairs an integer id with bonus information.
 */
package ru.velrefen.repository.models

import ru.velrefen.repository.models.request.BonusBeforePayInfo

class FastTicketResponse(val id: Int, val bonusBeforePayInfo: BonusBeforePayInfo)
