/*
 * Chooses a row type from each item's class, and for AutoPaymentInfo also from isOn, so one item
 * class gets two layouts. The on card is bound with the state and e-mail listeners; the off card
 * is bound with a state listener only. Each type's ordinal in FieldTypes is the RecyclerView view
 * type. isDebtor is fixed at construction, and listeners reach the holders only when a row is
 * bound.
 */
package ru.velrefen.app.screens.payment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.velrefen.app.screens._base.ui.MainAdapter;
import ru.velrefen.app.screens.payment.viewholder.AutoPaymentOffViewHolder;
import ru.velrefen.app.screens.payment.viewholder.AutoPaymentOnViewHolder;
import ru.velrefen.app.screens.payment.viewholder.NoPaymentsViewHolder;
import ru.velrefen.app.screens.payment.viewholder.PaymentViewHolder;
import ru.velrefen.app.screens.payment.viewholder.PaymentsAddressViewHolder;
import ru.velrefen.domain.models.Payment;
import ru.velrefen.domain.models.adapter_items.AddressPaymentInfo;
import ru.velrefen.domain.models.adapter_items.AutoPaymentInfo;
import ru.velrefen.domain.models.adapter_items.NoPayments;

/**
 * Rows of a payments list: the address header, the autopayment card (on or off), the payments or
 * the "no payments" row.
 */
public class PaymentsAdapter extends MainAdapter {

    enum FieldTypes {
        ADDRESS,
        AUTO_PAYMENT_ON,
        AUTO_PAYMENT_OFF,
        NO_PAYMENTS,
        PAYMENT,
    }

    /**
     * This is set once in the constructor, so a change of debtor state needs a new adapter.
     */
    private final boolean isDebtor;
    private PaymentsAddressViewHolder.OnPayClickListener onPayClickListener;
    /**
     * There are two state listeners because the on and off cards are different holder classes,
     * each with its own listener interface.
     */
    private AutoPaymentOnViewHolder.OnStateChangeListener onStateOnChangeListener;
    private AutoPaymentOffViewHolder.OnStateChangeListener onStateOffChangeListener;
    private AutoPaymentOnViewHolder.OnSetEmailListener onSetEmailListener;
    private PaymentViewHolder.OnRepeatPaymentClickListener onRepeatPaymentClickListener;

    public PaymentsAdapter(LayoutInflater inflater, boolean isDebtor) {
        super(inflater);
        this.isDebtor = isDebtor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null only for a FieldTypes constant without a case; every current
        // constant has one.
        RecyclerView.ViewHolder holder = null;
        switch (FieldTypes.values()[viewType]) {
            case ADDRESS:
                holder = new PaymentsAddressViewHolder(getInflater(), parent);
                break;
            case AUTO_PAYMENT_ON:
                holder = new AutoPaymentOnViewHolder(getInflater(), parent);
                break;
            case AUTO_PAYMENT_OFF:
                holder = new AutoPaymentOffViewHolder(getInflater(), parent);
                break;
            case NO_PAYMENTS:
                holder = new NoPaymentsViewHolder(getInflater(), parent);
                break;
            case PAYMENT:
                holder = new PaymentViewHolder(getInflater(), parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItems().get(position);
        switch (FieldTypes.values()[getItemViewType(position)]) {
            case ADDRESS:
                ((PaymentsAddressViewHolder) holder).bind((AddressPaymentInfo) item, isDebtor, onPayClickListener);
                break;
            case AUTO_PAYMENT_ON:
                ((AutoPaymentOnViewHolder) holder).bind((AutoPaymentInfo) item, onStateOnChangeListener, onSetEmailListener);
                break;
            case AUTO_PAYMENT_OFF:
                ((AutoPaymentOffViewHolder) holder).bind((AutoPaymentInfo) item, onStateOffChangeListener);
                break;
            case NO_PAYMENTS:
                ((NoPaymentsViewHolder) holder).bind((NoPayments) item);
                break;
            case PAYMENT:
                ((PaymentViewHolder) holder).bind((Payment) item, onRepeatPaymentClickListener);
                break;
        }
    }

    /**
     * A payload (the new autopayment) rebinds the row the same way as a full bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItems().get(position);
        // Classes are tested in this order, and the first match wins.
        if (item instanceof AddressPaymentInfo) {
            return FieldTypes.ADDRESS.ordinal();
        }
        if (item instanceof AutoPaymentInfo) {
            // An AutoPaymentInfo with isOn true gets AUTO_PAYMENT_ON (ordinal 1), and one with
            // false gets AUTO_PAYMENT_OFF (ordinal 2), so flipping isOn changes the row's view
            // type.
            return ((AutoPaymentInfo) item).isOn() ? FieldTypes.AUTO_PAYMENT_ON.ordinal() : FieldTypes.AUTO_PAYMENT_OFF.ordinal();
        }
        if (item instanceof NoPayments) {
            return FieldTypes.NO_PAYMENTS.ordinal();
        }
        if (item instanceof Payment) {
            return FieldTypes.PAYMENT.ordinal();
        }
        return -1;
    }

    public void setOnPayClickListener(PaymentsAddressViewHolder.OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

    public void setOnStateOnChangeListener(AutoPaymentOnViewHolder.OnStateChangeListener onStateOnChangeListener) {
        this.onStateOnChangeListener = onStateOnChangeListener;
    }

    public void setOnStateOffChangeListener(AutoPaymentOffViewHolder.OnStateChangeListener onStateOffChangeListener) {
        this.onStateOffChangeListener = onStateOffChangeListener;
    }

    public void setOnSetEmailListener(AutoPaymentOnViewHolder.OnSetEmailListener onSetEmailListener) {
        this.onSetEmailListener = onSetEmailListener;
    }

    public void setOnRepeatPaymentClickListener(PaymentViewHolder.OnRepeatPaymentClickListener onRepeatPaymentClickListener) {
        this.onRepeatPaymentClickListener = onRepeatPaymentClickListener;
    }
}
