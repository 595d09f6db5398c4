/*
 * A show-all row whose label is the all_debts string resource.
 */
package ru.velrefen.domain.models.adapter_items;

import ru.velrefen.R;

public class DebtsExtraButton extends ExtraButton {
    public DebtsExtraButton() {
        super(R.string.all_debts);
    }
}
