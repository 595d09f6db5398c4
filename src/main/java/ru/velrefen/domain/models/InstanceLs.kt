/*
 * Immutable holder for a single instance URL string, with no behaviour.
 */
package ru.velrefen.domain.models

class InstanceLs(
    val instanceUrl: String,
)
