/*
 * Feeds the dashboard RecyclerView. Each item in the list held by MainAdapter is mapped by its
 * runtime class to a FieldTypes constant, and that constant's ordinal serves as the view type.
 * onCreateViewHolder turns the ordinal back into a constant and builds the matching holder with
 * the inflater from MainAdapter. onBindViewHolder recomputes the same constant for the position,
 * casts both holder and item, and binds them with the listener stored for that kind of row.
 * Listeners and the debt-message flag live in fields that the screen fills through setters; they
 * are read at bind time, so a setter affects only rows bound after it runs.
 */
package ru.velrefen.app.screens.dashboard.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.MainAdapter;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;
import ru.velrefen.app.screens.services.list.view_holders.ExtraButtonViewHolder;
import ru.velrefen.app.screens.services.list.view_holders.SmartPaymentViewHolder;
import ru.velrefen.domain.models.DebtorInfo;
import ru.velrefen.domain.models.DebtsList;
import ru.velrefen.domain.models.Service;
import ru.velrefen.domain.models.adapter_items.DashboardAdverts;
import ru.velrefen.domain.models.adapter_items.DebtsExtraButton;
import ru.velrefen.domain.models.adapter_items.ExtraButton;
import ru.velrefen.domain.models.adapter_items.NewsExtraButton;
import ru.velrefen.domain.models.adapter_items.Powered;
import ru.velrefen.domain.models.adapter_items.RateAppData;
import ru.velrefen.domain.models.adapter_items.ServiceExtraButton;
import ru.velrefen.domain.models.adapter_items.SmartPaymentButton;

public class DashboardAdapter extends MainAdapter {


    /**
     * Constant order fixes the integer view types (PAYMENT is 0, POWERED is 10). Both
     * getItemViewType and onCreateViewHolder rely on this order, so inserting or reordering
     * constants changes every number but keeps the two methods in step.
     */
    enum FieldTypes {
        PAYMENT,
        PAYMENTS,
        MESSAGE_DEBT,
        ALL_DEBTS,
        NEWS_BANNER,
        ALL_NEWS,
        SMART_PAYMENT,
        SERVICES,
        ALL_SERVICES,
        RATE_APP,
        POWERED
    }

    private ExtraButtonViewHolder.OnExtraClickListener onMoreDebtsClickListener;
    private PoweredViewHolder.OnPoweredClickListener onPoweredClickListener;
    private PopularServiceViewHolder.OnServiceClickListener onServiceClickListener;
    private SmartPaymentViewHolder.OnSmartPaymentClickListener onSmartPaymentClickListener;
    private DebtViewHolder.OnPayClickListener debtPayClickListener;
    private DebtViewHolder.OnDetailsClickListener onDetailsClickListener;
    private ExtraButtonViewHolder.OnExtraClickListener onMoreNewsClickListener;
    private ExtraButtonViewHolder.OnExtraClickListener onMoreServicesClickListener;
    private RateAppViewHolder.OnRateClickListener mOnRateClickListener;

    /**
     * Passed unchanged to MainDebtInfoViewHolder.bind; it stays null until setFlagShowMesDebt is
     * called.
     */
    private Boolean flagShowMesDebt;
    /**
     * Handed to MainDebtInfoViewHolder and NewsBannerViewHolder when they are created.
     */
    private Fragment fragment;
    private LayoutInflater inflanter;

    private MainDebtInfoViewHolder.OnPayClickListener onPayClickListener;
    private MainDebtInfoViewHolder.OnCloseClickListener onCloseClickListener;

    /**
     * The inflater goes to MainAdapter, and holders later obtain it through getInflater().
     */
    public DashboardAdapter(LayoutInflater inflater, Fragment fragment) {
        super(inflater);
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SelfInflatingViewHolder vh = null;
        // viewType must be a valid ordinal. The -1 that getItemViewType returns for an unknown
        // item makes values()[-1] throw ArrayIndexOutOfBoundsException.
        FieldTypes fieldType = FieldTypes.values()[viewType];
        // Each of the eleven constants has a case, so vh is always assigned for a view type from 0
        // to 10. ALL_DEBTS, ALL_SERVICES and ALL_NEWS share ExtraButtonViewHolder but stay
        // separate view types.
        switch (fieldType) {
            case MESSAGE_DEBT:
                vh = new MainDebtInfoViewHolder(getInflater(), parent, fragment);
                break;
            case PAYMENT:
                // DebtViewHolder takes its layout from the caller; this row uses the one-debt
                // dashboard layout.
                vh = new DebtViewHolder(R.layout.item_dashboard_payment_one_debt, getInflater(), parent);
                break;
            case PAYMENTS:
                vh = new ManyDebtsDashboardPaymentViewHolder(getInflater(), parent);
                break;
            case NEWS_BANNER:
                vh = new NewsBannerViewHolder(getInflater(), parent, fragment);
                break;
            case SERVICES:
                vh = new PopularServiceViewHolder(getInflater(), parent);
                break;
            case RATE_APP:
                vh = new RateAppViewHolder(getInflater(), parent);
                break;
            case POWERED:
                vh = new PoweredViewHolder(getInflater(), parent);
                break;
            case ALL_DEBTS:
            case ALL_SERVICES:
            case ALL_NEWS:
                vh = new ExtraButtonViewHolder(getInflater(), parent);
                break;
            case SMART_PAYMENT:
                vh = new SmartPaymentViewHolder(getInflater(), parent);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = getItems().get(position);
        // The type is recomputed from the item rather than read from the holder. Because
        // getItemViewType depends only on the item, the cast below matches the holder built for
        // it. Example: a DebtsList holding three debts gives ordinal 1, PAYMENTS, so holder is a
        // ManyDebtsDashboardPaymentViewHolder.
        FieldTypes fieldType =  FieldTypes.values()[getItemViewType(position)];
        switch (fieldType) {
            case MESSAGE_DEBT: {
                MainDebtInfoViewHolder vh = (MainDebtInfoViewHolder) holder;
                vh.bind((DebtorInfo) item, flagShowMesDebt, onPayClickListener, onCloseClickListener);
            }
            break;
            case PAYMENT: {
                DebtViewHolder vh = (DebtViewHolder) holder;
                // PAYMENT is chosen only when the list has exactly one entry, so index 0 is that
                // entry. Pay and details clicks go to the two DebtViewHolder listeners.
                vh.bind(((DebtsList) item).getDebtsList().get(0), debtPayClickListener, onDetailsClickListener);
            }
            break;
            case PAYMENTS: {
                ManyDebtsDashboardPaymentViewHolder vh = (ManyDebtsDashboardPaymentViewHolder) holder;
                // The whole list is handed over, with the pay listener but no details listener.
                vh.bind(((DebtsList) item), debtPayClickListener);
            }
            break;
            case NEWS_BANNER: {
                NewsBannerViewHolder vh = (NewsBannerViewHolder) holder;
                vh.bind(((DashboardAdverts) item).getAdverts());
            }
            break;
            case SERVICES: {
                PopularServiceViewHolder vh = (PopularServiceViewHolder) holder;
                vh.bind((Service) item, onServiceClickListener);
            }
            break;
            case RATE_APP: {
                RateAppViewHolder vh = (RateAppViewHolder) holder;
                vh.bind(mOnRateClickListener);
            }
            break;
            case POWERED: {
                PoweredViewHolder vh = (PoweredViewHolder) holder;
                vh.bind(onPoweredClickListener);
            }
            break;
            // The three extra-button rows bind the same way and differ only in which "more"
            // listener they receive.
            case ALL_DEBTS: {
                ExtraButtonViewHolder vh = (ExtraButtonViewHolder) holder;
                vh.bind((ExtraButton) item, onMoreDebtsClickListener);
            }
            break;
            case ALL_SERVICES: {
                ExtraButtonViewHolder vh = (ExtraButtonViewHolder) holder;
                vh.bind((ExtraButton) item, onMoreServicesClickListener);
            }
            break;
            case ALL_NEWS: {
                ExtraButtonViewHolder vh = (ExtraButtonViewHolder) holder;
                vh.bind((ExtraButton) item, onMoreNewsClickListener);
            }
            break;
            // Like RATE_APP and POWERED, this row ignores the item's content and binds only its
            // listener.
            case SMART_PAYMENT: {
                SmartPaymentViewHolder vh = (SmartPaymentViewHolder) holder;
                vh.bind(onSmartPaymentClickListener);
            }
        }
    }

    public void setOnRateClickListener(RateAppViewHolder.OnRateClickListener onRateClickListener) {
        this.mOnRateClickListener = onRateClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItems().get(position);
        // Tests run in order and the first matching instanceof wins; an item of an unlisted class
        // falls through to -1.
        if (item instanceof DebtorInfo)
            return FieldTypes.MESSAGE_DEBT.ordinal();
        else if (item instanceof Service)
            return FieldTypes.SERVICES.ordinal();
        else if (item instanceof ServiceExtraButton)
            return FieldTypes.ALL_SERVICES.ordinal();
        else if (item instanceof SmartPaymentButton)
            return FieldTypes.SMART_PAYMENT.ordinal();
        else if (item instanceof DebtsExtraButton)
            return FieldTypes.ALL_DEBTS.ordinal();
        else if (item instanceof DashboardAdverts)
            return FieldTypes.NEWS_BANNER.ordinal();
        else if (item instanceof NewsExtraButton)
            return FieldTypes.ALL_NEWS.ordinal();
        else if (item instanceof RateAppData)
            return FieldTypes.RATE_APP.ordinal();
        else if (item instanceof Powered)
            return FieldTypes.POWERED.ordinal();
        else if (item instanceof DebtsList){
            // One debt uses the single-debt layout; none or two and more use the list holder.
            if (((DebtsList) item).getDebtsList().size()==1)
                return FieldTypes.PAYMENT.ordinal();
            else
                return FieldTypes.PAYMENTS.ordinal();
        }
        return -1;

    }

    public void setOnServiceClickListener(PopularServiceViewHolder.OnServiceClickListener onServiceClickListener) {
        this.onServiceClickListener = onServiceClickListener;
    }

    public void setOnSmartPaymentClickListener(SmartPaymentViewHolder.OnSmartPaymentClickListener onSmartPaymentClickListener) {
        this.onSmartPaymentClickListener = onSmartPaymentClickListener;
    }

    public void setOnPoweredClickListener(PoweredViewHolder.OnPoweredClickListener onPoweredClickListener) {
        this.onPoweredClickListener = onPoweredClickListener;
    }

    /**
     * Shared by PAYMENT and PAYMENTS rows.
     */
    public void setDebtPayClickListener(DebtViewHolder.OnPayClickListener debtPayClickListener) {
        this.debtPayClickListener = debtPayClickListener;
    }
    /**
     * Used only by PAYMENT rows.
     */
    public void setDetailsClickListener(DebtViewHolder.OnDetailsClickListener listener) {
        this.onDetailsClickListener = listener;
    }

    public void setOnMoreNewsClickListener(ExtraButtonViewHolder.OnExtraClickListener onMoreNewsClickListener) {
        this.onMoreNewsClickListener = onMoreNewsClickListener;
    }

    public void setOnMoreDebtsClickListener(ExtraButtonViewHolder.OnExtraClickListener onMoreDebtsClickListener) {
        this.onMoreDebtsClickListener = onMoreDebtsClickListener;
    }

    public void setOnMoreServicesClickListener(ExtraButtonViewHolder.OnExtraClickListener onMoreServicesClickListener) {
        this.onMoreServicesClickListener = onMoreServicesClickListener;
    }

    public void setFlagShowMesDebt(Boolean flagShowMesDebt) {
        this.flagShowMesDebt = flagShowMesDebt;
    }

    public void setLayoutInflanter(LayoutInflater inflanter) {
        this.inflanter = inflanter;
    }

    /**
     * Used by the MESSAGE_DEBT row together with the close listener and flagShowMesDebt.
     */
    public void setOnPayDebtClicked(MainDebtInfoViewHolder.OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }
    public void setClosePayDebtClicked(MainDebtInfoViewHolder.OnCloseClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
    }
}
