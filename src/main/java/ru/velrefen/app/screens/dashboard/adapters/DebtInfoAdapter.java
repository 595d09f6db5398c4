/*
 * Shows a list of AccountDebt items, one DebtInfoViewHolder row each, using MainAdapter's item
 * list and inflater. Every item must be an AccountDebt, or the cast in onBindViewHolder fails.
 * There is a single row type, so viewType is ignored.
 */
package ru.velrefen.app.screens.dashboard.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.app.screens._base.ui.MainAdapter;
import ru.velrefen.app.screens.dashboard.view_holders.DebtInfoViewHolder;
import ru.velrefen.domain.models.AccountDebt;

/**
 * The debts of a debtor's personal accounts, a row each.
 */
public class DebtInfoAdapter extends MainAdapter {

    public DebtInfoAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DebtInfoViewHolder(getInflater(), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((DebtInfoViewHolder) holder).bind((AccountDebt) getItems().get(position));
    }
}
