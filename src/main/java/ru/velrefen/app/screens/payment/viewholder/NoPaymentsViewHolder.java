/*
 * Inflates a fixed empty-state row. bind reads nothing from its NoPayments argument, so everything
 * the row shows comes from item_no_payments.
 */
package ru.velrefen.app.screens.payment.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;
import ru.velrefen.domain.models.adapter_items.NoPayments;

/**
 * The row shown when an account has no payments yet.
 */
public class NoPaymentsViewHolder extends SelfInflatingViewHolder {

    public NoPaymentsViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_no_payments, inflater, parent);
    }

    public void bind(NoPayments noPayments) {
    }
}
