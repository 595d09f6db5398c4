/*
 * Declares the Retrofit service of a resident's instance. RetrofitManager.getAPIService() binds it
 * to the stored endpoint with a client that adds the bearer token, and getUnAuthAPIService(url)
 * binds it to a given url without one. Each path is relative, so it resolves against whichever
 * base url was chosen. All methods are POST except the single GET download. Answers typed
 * ResponseBody bypass the Gson converter.
 */
package ru.velrefen.app.retrofit;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import ru.velrefen.data.models.CountInfo;
import ru.velrefen.domain.models.*;
import ru.velrefen.domain.models.meters.ConfigurationItemList;
import ru.velrefen.domain.models.meters.Meter;
import ru.velrefen.domain.models.meters.MeterInfo;
import ru.velrefen.domain.models.meters.MeterNewValue;
import ru.velrefen.domain.models.meters.MeterValue;
import ru.velrefen.domain.models.request.*;
import ru.velrefen.domain.models.user.DeviceAddress;
import ru.velrefen.domain.models.user.User;
import ru.velrefen.domain.models.user.UserInfo;
import ru.velrefen.repository.models.FastTicketResponse;

/**
 * The calls of the resident's instance. Each method has one path, named after the method; plain
 * arguments go as query parameters, objects as the JSON body (or the "data" part of a multipart
 * body, beside the file parts).
 */
public interface APIMethods {

    // login

    @POST("login")
    Call<Token> login(@Body LoginRequest loginRequest);

    /**
     * This shares the "login" path with the Token overload above. The Java compiler picks the
     * declaration by the argument's static type, so a LoginData body gets its answer converted to
     * a String instead of a Token.
     */
    @POST("login")
    Call<String> login(@Body LoginData loginData);

    /**
     * The phone travels in the query string of a bodiless POST. Retrofit leaves a null query value
     * out of the url, so a null phone sends no phone parameter at all.
     */
    @POST("getStatus")
    Call<TenantStatus> getStatus(@Query("phone") String phone);

    /**
     * This gives the same TenantStatus answer as getStatus, keyed by email instead of phone.
     */
    @POST("getStatusEmail")
    Call<TenantStatus> getStatusEmail(@Query("email") String email);

    /**
     * A ResponseBody answer is handed over raw. The caller reads it and must close it, or the
     * connection stays held.
     */
    @POST("addPersonalAccount")
    Call<ResponseBody> addPersonalAccount(@Body AccountData accountData);

    @POST("checkAddress")
    Call<ConfigurationItem> checkAddress(@Body CheckAddressData checkAddressData);

    @POST("checkOwner")
    Call<ConfigurationItem> checkOwner(@Body CheckOwnerData checkOwnerData);

    /**
     * findAccounts takes search data and returns AisAccounts, while findAccount below takes
     * AccountData and returns a single FoundAccount.
     */
    @POST("findAccounts")
    Call<AisAccounts> findAccounts(@Body FindAccountsData findAccountsData);

    @POST("findAccount")
    Call<FoundAccount> findAccount(@Body AccountData accountData);

    /**
     * The same VerificationData body type is also sent by autoVerification in the profile group.
     */
    @POST("checkAccountSum")
    Call<SumCorrectness> checkAccountSum(@Body VerificationData verificationData);

    @POST("setShortEmail")
    Call<Token> setShortEmail(@Body EmailRequest emailRequest);

    @POST("authEsia")
    Call<EsiaAuth> authEsia(@Body EsiaAuthRequest esiaAuthRequest);

    /**
     * newRegister and register post the same RegisterTenantInfo body but expect different answers:
     * a Token here, a User below.
     */
    @POST("newRegister")
    Call<Token> newRegister(@Body RegisterTenantInfo registerTenantInfo);

    @POST("setNewPassword")
    Call<ResponseBody> setNewPassword(@Body NewPassword newPassword);

    @POST("register")
    Call<User> register(@Body RegisterTenantInfo registerTenantInfo);

    @POST("setShortPassword")
    Call<Token> setShortPassword(@Body PasswordRequest passwordRequest);

    @POST("getRegistrationSettings")
    Call<RegistrationSettings> getRegistrationSettings();

    @POST("checkCode")
    Call<TmpToken> checkCode(@Body CheckConfirmCodeRequest checkConfirmCodeRequest);

    @POST("sendRequestConnection")
    Call<ResponseBody> sendRequestConnection(@Body RequestRegistrationData data);

    /**
     * This posts the same RequestRegistrationData as sendRequestConnection, only to its own path.
     */
    @POST("sendNewRequestConnection")
    Call<ResponseBody> sendNewRequestConnection(@Body RequestRegistrationData data);

    @POST("getOldConfirmationCode")
    Call<ResponseBody> getOldConfirmationCode(@Body GetConfirmationCodeData data);

    /**
     * The same GetConfirmationCodeData goes to getOldConfirmationCode for a raw answer, and here
     * for a parsed ConfirmCode.
     */
    @POST("getConfirmationCode")
    Call<ConfirmCode> getConfirmationCode(@Body GetConfirmationCodeData data);

    @POST("confirmPhone")
    Call<String> confirmPhone(@Body ConfirmPhoneRequest confirmPhoneRequest);

    @POST("loadToggles")
    Call<ResponseToggle> loadToggles();

    /**
     * Both the account number and the brand name are sent as query parameters, and either is
     * dropped when null.
     */
    @POST("getInstanceByLs")
    Call<InstanceLs> getInstanceByLs(@Query("lsnumber") String lsnumber, @Query("brandName") String brandName);

    // main

    @POST("getUser")
    Call<UserInfo> getUser();

    /**
     * This mixes both styles: the id goes in the query string and the DeviceAddress is serialized
     * as the JSON body.
     */
    @POST("saveUserInfo")
    Call<User> saveUserInfo(@Query("id") Long id, @Body DeviceAddress deviceAddress);

    @POST("checkVersion")
    Call<CheckVersionResult> checkVersion(@Query("versionName") String versionName, @Query("platform") String platform, @Query("apiLevel") String apiLevel);

    @POST("getDebtsCounters")
    Call<Debts> getDebtsCounters();

    @POST("getRequestsNotifications")
    Call<List<RequestsNotification>> getRequestsNotifications();

    /**
     * The answer is the notification list again, so the caller can replace its copy after a reset.
     */
    @POST("resetRequestNotification")
    Call<List<RequestsNotification>> resetRequestNotification(@Query("requestId") Long requestId, @Query("key") String key);

    @POST("getLegalName")
    Call<LegalName> getLegalName();

    @POST("getCompanyPaymentInfo")
    Call<CompanyPaymentInfo> getCompanyPaymentInfo();

    @POST("getProperties")
    Call<Properties> getProperties();

    @POST("getFileParams")
    Call<FileParams> getFileParams();

    @POST("getAppLink")
    Call<AppLink> getAppLink();

    @POST("getConfigurationItems")
    Call<ConfigurationItems> getConfigurationItems();

    @POST("getConfigurationItemsList")
    Call<ConfigurationItemsList> getConfigurationItemsList();

    @POST("getConfigurationItemInfo")
    Call<ConfigurationItem> getConfigurationItemInfo(@Query("id") Long id);

    @POST("getDebts")
    Call<List<AccountPaymentStatus>> getDebts();


    // payments

    @POST("getPayments")
    Call<PageInfo<Payment>> getPayments(@Query("personalAccountId") Long personalAccountId, @Query("serviceType") String serviceType, @Query("page") Integer page, @Query("size") Integer size);

    /**
     * Retrofit repeats a list query once per element, so ["A","B"] becomes
     * serviceTypes=A&serviceTypes=B. An empty list adds no serviceTypes parameter.
     */
    @POST("getUtilitiesAndTicketsPayments")
    Call<PageInfo<Payment>> getUtilitiesAndTicketsPayments(@Query("personalAccountId") Long personalAccountId, @Query("page") Integer page, @Query("size") Integer size, @Query("serviceTypes") List<String> serviceTypes);

    @POST("getQrPayments")
    Call<PageInfo<QrPayment>> getQrPayments(@Query("page") Integer page, @Query("size") Integer size);

    /**
     * The parameters are the same as in getPayments, but the items are receipts.
     */
    @POST("getReceipts")
    Call<PageInfo<PersonalAccountReceipt>> getReceipts(@Query("personalAccountId") Long personalAccountId, @Query("serviceType") String serviceType, @Query("page") Integer page, @Query("size") Integer size);

    @POST("getPaymentStatistics")
    Call<PaymentStatistics> getPaymentStatistics(@Query("configurationItemId") Long configurationItemId);

    /**
     * debtType narrows the history and is omitted from the url when null.
     */
    @POST("getOperationHistory")
    Call<PageInfo<TurnoverStatement>> getOperationHistory(@Query("personalAccountId") Long personalAccountId, @Query("page") Integer page, @Query("size") Integer size, @Query("debtType") String debtType);

    /**
     * This has the same answer type as getRepairPaymoInfo below, keyed by the configuration item
     * id.
     */
    @POST("getHCSPaymoInfo")
    Call<PaymentTerminalCommission> getHCSPaymoInfo(@Query("configurationItemId") Long configurationItemId);

    @POST("getRepairPaymoInfo")
    Call<PaymentTerminalCommission> getRepairPaymoInfo(@Query("configurationItemId") Long configurationItemId);

    @POST("getPaymoWidget")
    Call<ResponseBody> getPaymoWidget(@Body PaymoSettingsData paymoSettingsData);

    /**
     * googlePay and its callback reuse the PaymoSettingsData body of getPaymoWidget.
     */
    @POST("googlePay")
    Call<PaymentGooglePay> googlePay(@Body PaymoSettingsData paymoSettingsData);

    @POST("googlePayNonTokenizedCardCallback")
    Call<PaymentGooglePay> googlePayNonTokenizedCardCallback(@Body PaymoSettingsData paymoSettingsData);

    /**
     * The commission comes back as a bare JSON number that Gson reads into a Long. Both inputs are
     * query parameters.
     */
    @POST("getCommission")
    Call<Long> getCommission(@Query("amount") Long amount, @Query("paymoId") Long paymoId);

    /**
     * This is like getCommission, with the extra paymentInsurance string in the query.
     */
    @POST("getCommissionWithInsurance")
    Call<Long> getCommissionWithInsurance(@Query("amount") Long amount, @Query("paymoId") Long paymoId, @Query("paymentInsurance") String paymentInsurance);

    /**
     * Starting and stopping share one request type and both answer with the resulting AutoPayment.
     */
    @POST("startAutoPayment")
    Call<AutoPayment> startAutoPayment(@Body AutoPaymentStartStopRequest request);

    @POST("stopAutoPayment")
    Call<AutoPayment> stopAutoPayment(@Body AutoPaymentStartStopRequest request);

    @POST("setAutoPaymentEmail")
    Call<AutoPayment> setAutoPaymentEmail(@Body SetAutoPaymentEmail setAutoPaymentEmail);

    /**
     * Invoices page with page and size here, while getBilling fetches one by id.
     */
    @POST("getBillings")
    Call<PageInfo<Invoice>> getBillings(@Query("page") Integer page, @Query("size") Integer size);

    @POST("getBilling")
    Call<Invoice> getBilling(@Query("id") Long id);

    @POST("getPaymentWaitingCount")
    Call<CountInfo> getPaymentWaitingCount();

    @POST("rejectInvoice")
    Call<Invoice> rejectInvoice(@Query("id") Long id);

    @POST("getTariffs")
    Call<List<ru.velrefen.domain.models.Tariff>> getTariffs();

    /**
     * The tariff description comes back as a raw body, not through Gson.
     */
    @POST("getTariffDescription")
    Call<ResponseBody> getTariffDescription(@Query("headService") String headService);

    @POST("getDetailsPayment")
    Call<ru.velrefen.domain.models.DetailPayment> getDetailsPayment(@Query("personalAccountId") Long personalAccountId, @Query("date") String date);

    /**
     * The account id is in the query and the ReceiveReceiptByMailData is the JSON body.
     */
    @POST("receiveReceiptByMail")
    Call<ResponseBody> receiveReceiptByMail(@Query("personalAccountId") Long personalAccountId, @Body ReceiveReceiptByMailData data);

    // meters

    @POST("getMeters")
    Call<List<MeterInfo>> getMeters(@Query("itemId") Long itemId, @Query("meterTypes") List<String> meterTypes);

    /**
     * This path differs from getConfigurationItemsList in the main group, and it answers with the
     * meters package's ConfigurationItemList.
     */
    @POST("getConfigurationItemList")
    Call<ConfigurationItemList> getConfigurationItemList();

    @POST("getMeterValueList")
    Call<PageInfo<MeterValue>> getMeterValueList(@Query("counterId") Long counterId, @Query("page") Integer page, @Query("size") Integer size);

    @POST("sendMeterNewValue")
    Call<ResponseBody> sendMeterNewValue(@Query("meterId") Long meterId, @Body MeterNewValue meterNewValue);

    /**
     * The arguments match sendMeterNewValue; only the path differs.
     */
    @POST("sendMeterNewValueWithCheck")
    Call<ResponseBody> sendMeterNewValueWithCheck(@Query("meterId") Long meterId, @Body MeterNewValue meterNewValue);

    @POST("createNewCounter")
    Call<Meter> createNewCounter(@Body NewCounterData data);

    @POST("editCounter")
    Call<Meter> editCounter(@Query("id") Long id, @Body EditCounterData data);

    /**
     * This overload shares the "editCounter" path with the EditCounterData one. The body's static
     * type decides which declaration is used and what JSON is sent.
     */
    @POST("editCounter")
    Call<Meter> editCounter(@Query("id") Long id, @Body NewCounterData data);

    @POST("deleteCounter")
    Call<ResponseBody> deleteCounter(@Query("id") Long id);

    // services

    @POST("popularServices")
    Call<List<Service>> popularServices();

    @POST("servicesForUtilities")
    Call<Service> servicesForUtilities();

    @POST("services")
    Call<Service> services(@Query("clientId") Long clientId);

    /**
     * Calling this with a null categoryId builds the same query as the one-argument overload,
     * because null values are dropped.
     */
    @POST("services")
    Call<Service> services(@Query("clientId") Long clientId, @Query("categoryId") Long categoryId);

    @POST("service")
    Call<Service> service(@Query("serviceId") Long serviceId);

    @POST("systemServiceInfo")
    Call<Service> systemServiceInfo(@Query("serviceName") String serviceName);

    @POST("getConnectedConfigurationItem")
    Call<ConfigurationItem> getConnectedConfigurationItem(@Query("serviceId") Long serviceId);

    /**
     * The service id is in the query string and the FilterTimeSlot is the JSON body.
     */
    @POST("getTimeSlots")
    Call<List<DatesTimeSlot>> getTimeSlots(@Query("serviceId") Long serviceId, @Body FilterTimeSlot filterTimeSlot);

    /**
     * Each element of files is added as a ready part with its own name and headers. ReviewData is
     * converted by Gson into a part named "data". An empty list leaves only the data part.
     */
    @Multipart
    @POST("addReview")
    Call<ResponseBody> addReview(@Part List<MultipartBody.Part> files, @Part("data") ReviewData reviewData);

    /**
     * The parts go out in parameter order: the dynamic parts, then the files, then the JSON "data"
     * part.
     */
    @Multipart
    @POST("createRequest")
    Call<Request> createRequest(@Part List<MultipartBody.Part> dynamicParts, @Part List<MultipartBody.Part> files, @Part("data") RequestCreateData requestCreateData);

    /**
     * Requests page with offset and limit, unlike the page and size used by payments.
     */
    @POST("actualRequests")
    Call<PageInfo<Request>> actualRequests(@Query("offset") Integer offset, @Query("limit") Integer limit);

    @POST("completedRequests")
    Call<PageInfo<Request>> completedRequests(@Query("offset") Integer offset, @Query("limit") Integer limit);

    @POST("unratedRequests")
    Call<PageInfo<Request>> unratedRequests(@Query("offset") Integer offset, @Query("limit") Integer limit);

    @POST("searchRequests")
    Call<List<Request>> searchRequests(@Query("text") String text);

    @POST("setUnratedRequestNotificationEnabled")
    Call<ResponseBody> setUnratedRequestNotificationEnabled(@Body TicketRateInfoBody body);

    @POST("requestInfo")
    Call<Request> requestInfo(@Query("requestId") Long requestId);

    @POST("setRequestRating")
    Call<Request> setRequestRating(@Query("requestId") Long requestId, @Body RateInfo rateInfo);

    @POST("getRequestInvoices")
    Call<PageInfo<Invoice>> getRequestInvoices(@Query("requestId") Long requestId);

    @POST("getPhotosByRequestId")
    Call<List<AttachedFile>> getPhotosByRequestId(@Query("requestId") Long requestId);

    /**
     * Comments of a request are paged by offset and limit, with the request id beside them.
     */
    @POST("getRequestComments")
    Call<PageInfo<RequestComment>> getRequestComments(@Query("requestId") Long requestId, @Query("offset") Integer offset, @Query("limit") Integer limit);

    @POST("createComment")
    Call<RequestComment> createComment(@Body RequestComment requestComment);

    /**
     * This sends a single file part, with the comment id in the query string.
     */
    @Multipart
    @POST("uploadRequestAttachedFile")
    Call<RequestComment> uploadRequestAttachedFile(@Query("commentId") Long commentId, @Part MultipartBody.Part file);

    /**
     * The order id goes in the query string and the list of fast-order ids forms the body.
     */
    @POST("ticketFastCreate")
    Call<List<FastTicketResponse>> ticketFastCreate(@Query("idOrder") Long idOrder, @Body RequestIdFastOrderList list);

    @POST("fastPayHcuServices")
    Call<List<Invoice>> fastPayHcuServices(@Body RequestIdFastOrderList list);

    @POST("ticketFastPay")
    Call<Invoice> ticketFastPay(@Body RequestIdFastOrder requestIdFastOrder);

    /**
     * This is like createRequest, but it has no file list, only dynamic parts and the "data" part.
     */
    @Multipart
    @POST("createKppRequest")
    Call<Request> createKppRequest(@Part List<MultipartBody.Part> dynamicParts, @Part("data") NewKppRequestServerModel model);

    @POST("getTransportInfo")
    Call<TransportServerModel> getTransportInfo(@Query("number") String number);

    @POST("getHouseInfoConfigurationItems")
    Call<List<ConfigurationItem>> getHouseInfoConfigurationItems();

    @POST("getHouseInfo")
    Call<HouseInfo> getHouseInfo(@Query("houseId") Long houseId);

    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String url);

    // adverts

    @POST("getNews")
    Call<PageInfo<Advert>> getNews(@Query("categoryId") Long categoryId, @Query("skip") Integer skip, @Query("limit") Integer limit);

    @POST("advertInfo")
    Call<Advert> advertInfo(@Query("advertId") Long advertId);

    @POST("getCategories")
    Call<AdvertCategoriesResultResponse> getCategories();

    @POST("getCategory")
    Call<AdvertCategory> getCategory(@Query("categoryId") Long categoryId);

    @POST("newsComments")
    Call<PageInfo<AdvertComment>> newsComments(@Query("advertId") Long advertId, @Query("skip") Integer skip, @Query("limit") Integer limit);

    @Multipart
    @POST("addComment")
    Call<AdvertComment> addComment(@Part List<MultipartBody.Part> files, @Part("data") AddCommentData addCommentData);

    /**
     * The comment id goes in the query string, and the files and edit data go as multipart parts
     * as in addComment.
     */
    @Multipart
    @POST("editAdvertComment")
    Call<AdvertComment> editAdvertComment(@Query("commentId") Long commentId, @Part List<MultipartBody.Part> files, @Part("data") EditCommentData editCommentData);

    @POST("deleteAdvertComment")
    Call<ResponseBody> deleteAdvertComment(@Query("commentId") Long commentId);

    /**
     * The enabled flag is sent as a JSON body object, not as a query value.
     */
    @POST("advertToggleNotifications")
    Call<Advert> advertToggleNotifications(@Query("advertId") Long advertId, @Body AdvertNotificationsEnabled enabled);

    @POST("searchAdverts")
    Call<List<Advert>> searchAdverts(@Query("text") String text);

    // profile

    @POST("updateUserName")
    Call<ResponseBody> updateUserName(@Body UpdateUserNameRequest request);

    @POST("updatePhone")
    Call<ResponseBody> updatePhone(@Body UpdatePhoneRequest request);

    @POST("updateEmail")
    Call<ResponseBody> updateEmail(@Body EmailRequest request);

    @POST("cancelUpdateEmail")
    Call<ResponseBody> cancelUpdateEmail(@Body EmailRequest request);

    /**
     * The search text and paging are all query parameters, and a null query is omitted.
     */
    @POST("getUserFiles")
    Call<PageInfo<Document>> getUserFiles(@Query("query") String query, @Query("page") Integer page, @Query("size") Integer size);

    @POST("autoVerification")
    Call<ResponseBody> autoVerification(@Body VerificationData verificationData);

    /**
     * This takes no arguments, so the request carries only what the client adds, such as the
     * Authorization header.
     */
    @POST("deleteProfile")
    Call<ResponseBody> deleteProfile();

    @POST("bindEsia")
    Call<ResponseBody> bindEsia(@Body EsiaAuthRequest esiaAuthRequest);

    @POST("unbindEsia")
    Call<ResponseBody> unbindEsia();

    /**
     * The account id is in the query and the chosen receive type is in the body. The answer is the
     * updated PersonalAccount.
     */
    @POST("setReceiveTypeForReceipts")
    Call<PersonalAccount> setReceiveTypeForReceipts(@Query("personalAccountId") Long personalAccountId, @Body SetReceiveTypeForReceiptsRequest request);

    @POST("resendEmailForReceipts")
    Call<ResponseBody> resendEmailForReceipts(@Query("personalAccountId") Long personalAccountId, @Body EmailRequest request);
}
