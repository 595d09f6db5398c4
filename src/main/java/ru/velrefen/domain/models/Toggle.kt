package ru.velrefen.domain.models

/**
 * copy() reruns init, so toggleType is always derived again from the name.
 */
data class Toggle(
    val name: String,
    val enabled: Boolean,
    val toggles: List<Item>?,
    var toggleType: ToggleType? = null,
) {

    init {
        // The type is always derived from the name, replacing the passed value.
        toggleType = ToggleType.getType(name)
    }

    /**
     * Unknown names leave toggleSubType null after construction.
     */
    data class Item(
        val name: String,
        val enabled: Boolean,
        var toggleSubType: ToggleSubType? = null,
    ) {

        init {
            // The subtype is always derived from the name, replacing the passed value.
            toggleSubType = ToggleSubType.getType(name)
        }
    }
}
