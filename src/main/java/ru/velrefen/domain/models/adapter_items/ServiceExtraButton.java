/*
 * A show-all row whose label is the all_services string resource.
 */
package ru.velrefen.domain.models.adapter_items;

import ru.velrefen.R;

public class ServiceExtraButton extends ExtraButton {
    public ServiceExtraButton() {
        super(R.string.all_services);
    }
}
