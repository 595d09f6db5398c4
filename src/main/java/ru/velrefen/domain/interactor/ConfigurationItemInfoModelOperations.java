/*
 * Declares the loading of configuration items, either as a whole set, as a list, or one item by
 * id, together with the account debt statuses and the switch for receiving receipts by mail. Every
 * method returns void and reports through a nested listener, with failures going to the inherited
 * OnErrorListener.
 */
package ru.velrefen.domain.interactor;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.AccountPaymentStatus;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.ConfigurationItems;
import ru.velrefen.domain.models.ConfigurationItemsList;
import ru.velrefen.domain.models.ReceiveReceiptByMailData;

public interface ConfigurationItemInfoModelOperations extends MVC.ModelOperations {

    /**
     * Delivers a ConfigurationItems object, a different type from the ConfigurationItemsList that
     * loadConfigurationItemsList returns.
     */
    void loadConfigurationItems(ConfigurationItemsListener configurationItemsListener,
                                OnErrorListener onErrorListener);

    void loadConfigurationItemInfo(long id,
                                   ConfigurationItemInfoListener configurationItemInfoListener,
                                   OnErrorListener onErrorListener);

    /**
     * Takes no id, so the statuses come back as one list of AccountPaymentStatus.
     */
    void getDebts(DebtsListener debtsListener,
                  OnErrorListener onErrorListener);

    /**
     * The listener receives no value, so the updated item is not returned and has to be loaded
     * again to see the change.
     */
    void changeReceiveReceiptByMail(long id,
                                    ReceiveReceiptByMailData config,
                                    ChangeReceiveReceiptByMailListener changeReceiveReceiptByMailListener,
                                    OnErrorListener onErrorListener);

    void loadConfigurationItemsList(ConfigurationItemsListListener configurationItemsListListener,
                                    OnErrorListener onErrorListener);

    interface ConfigurationItemsListener {
        void onConfigurationItemsLoaded(ConfigurationItems configurationItems);
    }

    interface ConfigurationItemInfoListener {
        void onConfigurationItemInfoLoaded(ConfigurationItem configurationItem);
    }

    interface DebtsListener {
        void onDebtsLoaded(List<AccountPaymentStatus> accountPaymentStatuses);
    }

    interface ChangeReceiveReceiptByMailListener {
        void onReceiveReceiptByMailChanged();
    }

    interface ConfigurationItemsListListener {
        void onConfigurationItemsListLoaded(ConfigurationItemsList list);
    }
}
