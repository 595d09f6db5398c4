package ru.velrefen.domain.models

/**
 * Where the payment widget for a payment without sign-in is served.
 */
class UnauthorizedPaymoWidgetUrl(val url: String? = null)
