package ru.velrefen.domain.interactor

import ru.velrefen.data.ModelError
import ru.velrefen.domain.models.PersonalAccount

/**
 * How the receipts of a personal account are delivered: by e-mail (to the address given) or not.
 */
interface PersonalProfileModelOperations {
    fun setReceiveTypeForReceipts(
        personalAccountId: Long,
        receiveByMail: Boolean,
        email: String?,
        onSuccess: (PersonalAccount) -> Unit,
        onError: (ModelError) -> Unit
    )

    fun resendEmailForReceipts(
        personalAccountId: Long,
        email: String,
        onSuccess: () -> Unit,
        onError: (ModelError) -> Unit
    )
}
