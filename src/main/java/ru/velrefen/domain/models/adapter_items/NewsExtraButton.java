/*
 * A show-all row whose label is the all_news string resource.
 */
package ru.velrefen.domain.models.adapter_items;

import ru.velrefen.R;

public class NewsExtraButton extends ExtraButton {
    public NewsExtraButton() {
        super(R.string.all_news);
    }
}
