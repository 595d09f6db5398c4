/*
 * Declares company-level loads, each answered through its own single-method listener or through
 * the OnErrorListener inherited from MVC.ModelOperations. None of the five calls takes an argument
 * besides its listeners, so the caller passes no house or account to any of them.
 */
package ru.velrefen.domain.interactor;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.CompanyPaymentInfo;
import ru.velrefen.domain.models.FileParams;
import ru.velrefen.domain.models.Properties;

public interface PropertiesModelOperations extends MVC.ModelOperations {

    void loadLegalName(LegalNameListener legalNameListener, OnErrorListener onErrorListener);

    void getCompanyPaymentInfo(CompanyPaymentInfoListener companyPaymentInfoListener, OnErrorListener onErrorListener);

    void getProperties(PropertiesListener propertiesListener, OnErrorListener onErrorListener);

    void getFileParams(FileParamsListener fileParamsListener, OnErrorListener onErrorListener);

    void getAppLink(AppLinkListener appLinkListener, OnErrorListener onErrorListener);

    interface LegalNameListener {
        void onLegalNameLoaded(String legalName);
    }

    interface CompanyPaymentInfoListener {
        void onCompanyPaymentInfoLoaded(CompanyPaymentInfo companyPaymentInfo);
    }

    interface PropertiesListener {
        void onPropertiesLoaded(Properties properties);
    }

    interface FileParamsListener {
        void onFileParamsLoaded(FileParams fileParams);
    }

    interface AppLinkListener {
        /**
         * The link comes back as a bare String rather than as the AppLink model.
         */
        void onAppLinkLoaded(String url);
    }
}
