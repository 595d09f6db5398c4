/*
 * Declares the Retrofit service of the router. RetrofitManager.getRouterAPIMethods() reaches it at
 * the backend address plus "router/", with no token. Every method is a POST whose arguments all
 * travel in the query string, and a null argument is left out. The context arguments carry
 * App.getRouterContext().
 */
package ru.velrefen.app.retrofit;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;
import ru.velrefen.domain.models.AddressesSuggestions;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.Instance;
import ru.velrefen.domain.models.PageInfo;
import ru.velrefen.domain.models.RegistrationSettings;
import ru.velrefen.domain.models.UnauthorizedPaymoWidgetUrl;

/**
 * The calls of the router, which knows every instance and finds the one of a resident (by phone,
 * address, brand) before any endpoint is chosen. One path per method, named after it.
 */
public interface RouterAPIMethods {

    /**
     * Any address part passed as null, such as housing, is omitted from the query.
     */
    @POST("getInstanceByAddress")
    Call<Instance> getInstanceByAddress(@Query("city") String city, @Query("street") String street, @Query("house") String house,
                                        @Query("housing") String housing, @Query("context") String context);

    /**
     * The same secretKey and brandName pair also keys getRegistrationSettings and
     * getRegistrationAddresses.
     */
    @POST("getInstanceByBrand")
    Call<Instance> getInstanceByBrand(@Query("secretKey") String secretKey, @Query("brandName") String brandName);

    /**
     * One phone can map to several instances, so the answer is a list.
     */
    @POST("getInstancesByPhone")
    Call<List<Instance>> getInstancesByPhone(@Query("phone") String phone, @Query("context") String context);

    @POST("getRegistrationSettings")
    Call<RegistrationSettings> getRegistrationSettings(@Query("secretKey") String secretKey, @Query("brandName") String brandName);

    /**
     * The addresses are paged with page and size.
     */
    @POST("getRegistrationAddresses")
    Call<PageInfo<ConfigurationItem>> getRegistrationAddresses(@Query("secretKey") String secretKey, @Query("brandName") String brandName,
                                                               @Query("page") Integer page, @Query("size") Integer size);

    /**
     * The instance list comes back as a raw body, not converted by Gson.
     */
    @POST("getInstanceList")
    Call<ResponseBody> getInstanceList();

    /**
     * The token is sent as a plain query value, not as a header.
     */
    @POST("getAddressesSuggestions")
    Call<AddressesSuggestions> getAddressesSuggestions(@Query("token") String token, @Query("context") String context,
                                                       @Query("address") String address, @Query("limit") Integer limit);

    @POST("getStreetsVariants")
    Call<List<String>> getStreetsVariants(@Query("street") String street, @Query("context") String context, @Query("city") String city);

    @POST("getCitiesVariants")
    Call<List<String>> getCitiesVariants(@Query("context") String context, @Query("city") String city);

    @POST("getUnauthorizedPaymoWidgetUrl")
    Call<UnauthorizedPaymoWidgetUrl> getUnauthorizedPaymoWidgetUrl(@Query("code") String code);
}
