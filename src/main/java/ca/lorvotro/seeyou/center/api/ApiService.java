/*
 * Declares the server's REST endpoints as a Retrofit interface, together with the response
 * envelope every endpoint returns. ApiClient turns the interface into one shared proxy. Each
 * method returns a Call that a caller runs with execute or enqueue, and every request passes
 * through ApiClient's header, token and 401 handling. Paths begin with "/", so Retrofit resolves
 * them against the host root of the base URL rather than appending them to any path the base URL
 * has. Each response body is read into ApiResponse, whose content field holds the payload type
 * named in the method's generic argument.
 */
package ca.lorvotro.seeyou.center.api;

import ca.lorvotro.seeyou.model.PagedResponse;
import ca.lorvotro.seeyou.model.DeviceRegistration;
import ca.lorvotro.seeyou.model.SearchParamSerializer;
import ca.lorvotro.seeyou.model.auth.FacebookTokenRequest;
import ca.lorvotro.seeyou.model.auth.PasswordLoginRequest;
import ca.lorvotro.seeyou.model.auth.RefreshTokenRequest;
import ca.lorvotro.seeyou.model.auth.TokenResponse;
import ca.lorvotro.seeyou.model.messenger.MessengerDialogSerializer;
import ca.lorvotro.seeyou.model.messenger.MessengerUserSerializer;
import ca.lorvotro.seeyou.model.messenger.ProfileReference;
import ca.lorvotro.seeyou.model.network.request.ActiveResponse;
import ca.lorvotro.seeyou.model.network.request.ClientEmailRequest;
import ca.lorvotro.seeyou.model.network.request.EmailCodeValidationRequest;
import ca.lorvotro.seeyou.model.network.request.EmailQuery;
import ca.lorvotro.seeyou.model.network.request.EmailRequest;
import ca.lorvotro.seeyou.model.network.request.FacebookIdentity;
import ca.lorvotro.seeyou.model.network.request.LocationRequest2;
import ca.lorvotro.seeyou.model.network.request.PictureRequest;
import ca.lorvotro.seeyou.model.network.request.RegistrationRequest;
import ca.lorvotro.seeyou.model.network.request.VerificationRequest;
import ca.lorvotro.seeyou.model.profile.PartnerCategorySerializer;
import ca.lorvotro.seeyou.model.profile.ProfileReason;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;
import ca.lorvotro.seeyou.model.profile.entry.ProfileEntry;
import ca.lorvotro.seeyou.model.profile.facebook.FbAdministredPageSerializer;
import ca.lorvotro.seeyou.model.profile.search.FavoriteResponseSerializer;
import ca.lorvotro.seeyou.model.profile.search.MatchRequestSerializer;
import ca.lorvotro.seeyou.model.profile.search.MatchResponseSerializer;
import ca.lorvotro.seeyou.model.profile.viewer.NotifyServerViewerSerializer;
import ca.lorvotro.seeyou.model.profile.viewer.ProfileViewerCountSerializer;
import ca.lorvotro.seeyou.model.profile.viewer.ViewerSerializer;
import ca.lorvotro.seeyou.model.purchase.CancelInvoice;
import ca.lorvotro.seeyou.model.purchase.LuckyMatchPurchase;
import ca.lorvotro.seeyou.model.purchase.MatchPurchase;
import ca.lorvotro.seeyou.model.purchase.ProductInvoice;
import ca.lorvotro.seeyou.model.purchase.PurchaseMessage;
import ca.lorvotro.seeyou.model.purchase.ReceiptInvoice;
import ca.lorvotro.seeyou.model.purchase.ResultCode;
import ca.lorvotro.seeyou.model.purchase.SubscriptionPurchase;
import ca.lorvotro.seeyou.model.purchase.SubscriptionRecord;
import ca.lorvotro.seeyou.model.purchase.TrialInvoice;
import ca.lorvotro.seeyou.model.purchase.UserSubscriptionPurchase;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * ApiClient's authenticator skips any URL containing "authentication", so it never retries any
     * call under this prefix after a 401. Only this login path and refresh_token/ are sent without
     * the stored token.
     */
    @POST("/api/v1/authentication/create_user/")
    Call<ApiResponse<JsonObject>> createUser(@Body RegistrationRequest request);

    /**
     * login and register post to the same path and differ only in the body Gson writes: a
     * PasswordLoginRequest here, a FacebookTokenRequest below.
     */
    @POST("/api/v1/authentication/")
    Call<ApiResponse<TokenResponse>> login(@Body PasswordLoginRequest request);

    @POST("/api/v1/authentication/")
    Call<ApiResponse<TokenResponse>> register(@Body FacebookTokenRequest request);

    /**
     * ApiClient's authenticator calls this synchronously while holding the lock on this service.
     * The interceptor sends it without Authorization because the URL ends in refresh_token/.
     */
    @POST("/api/v1/authentication/refresh_token/")
    Call<ApiResponse<TokenResponse>> refreshToken(@Body RefreshTokenRequest request);

    @POST("/api/v1/authentication/convert_account/")
    Call<ApiResponse<JsonObject>> convertAccount(@Body EmailRequest email);

    /**
     * Shares its path with validateEmailCode; the two differ only in request body type.
     */
    @POST("/api/v1/authentication/validate_email/")
    Call<ApiResponse<TokenResponse>> validateEmail(@Body VerificationRequest request);

    @POST("/api/v1/authentication/resend_email_validation/")
    Call<ApiResponse<JsonObject>> resendEmailValidation(@Body ClientEmailRequest email);

    @POST("/api/v1/authentication/forgot_password/")
    Call<ApiResponse<JsonObject>> forgotPassword(@Body EmailQuery query);

    /**
     * Lies under the authentication path, so it carries the stored token, but a 401 here is
     * returned as is rather than retried after a refresh.
     */
    @POST("/api/v1/authentication/notification/")
    Call<ApiResponse<JsonObject>> updateNotificationSettings(@Body DeviceRegistration registration);

    @POST("/api/v1/authentication/validate_email/")
    Call<ApiResponse<TokenResponse>> validateEmailCode(@Body EmailCodeValidationRequest request);

    @POST("/api/v1/profile/")
    Call<ApiResponse<ProfileSerializer>> createProfile(@Body FacebookIdentity identity);
    /**
     * Has no body parameter, so Retrofit sends the POST with an empty request body.
     */
    @POST("/api/v1/profile/migrate_to_ole/")
    Call<ApiResponse<ProfileSerializer>> migrateToOle();

    @GET("/api/v1/profile/")
    Call<ApiResponse<ArrayList<ProfileSerializer>>> getProfiles();

    @GET("/api/v1/profile/{pk}/")
    Call<ApiResponse<ProfileSerializer>> getProfile(@Path("pk") int pk);

    @PUT("/api/v1/profile/{pk}/")
    Call<ApiResponse<ProfileSerializer>> updateProfile(@Path("pk") int pk, @Body ProfileSerializer serializer);

    /**
     * With ApiResponse<Object>, Gson reads content as whatever JSON it finds (maps, lists or
     * primitives) without a fixed model.
     */
    @POST("/api/v1/profile/{pk}/hide/")
    Call<ApiResponse<Object>> hideProfile(@Path("pk") int pk);

    @GET("/api/v1/profile/{profile_pk}/viewer/{pk}/")
    Call<ApiResponse<ProfileSerializer>> getViewer(@Path("profile_pk") int profile_pk, @Path("pk") int pk);

    @GET("/api/v1/authentication/deactivate/")
    Call<ApiResponse<JsonObject>> deactivate();

    /**
     * since is passed through as given. A null String leaves the parameter out of the URL.
     */
    @GET("/api/v1/profile/{pk}/viewer/")
    Call<ApiResponse<ProfileViewerCountSerializer>> getViewerCount(@Path("pk") int pk, @Query("since") String elements);

    @GET("/api/v1/profile/{pk}/viewer/paginated_list/")
    Call<ApiResponse<PagedResponse<ViewerSerializer>>> getViewersPage(@Path("pk") int pk, @Query("since") String since, @Query("page") int page);

    @POST("/api/v1/profile/{pk}/update_position/")
    Call<ApiResponse<JsonObject>> updatePosition(@Path("pk") int pk, @Body LocationRequest2 position);

    /**
     * The same ActiveResponse type is both the request body and the response content.
     */
    @POST("/api/v1/profile/activate_ghost_mode/")
    Call<ApiResponse<ActiveResponse>> activateGhostMode(@Body ActiveResponse position);

    @GET("/api/v1/profile/fb_administred_page/")
    Call<ApiResponse<ArrayList<FbAdministredPageSerializer>>> getFbAdministredPages();

    @GET("/api/v1/profile/partner_category/")
    Call<ApiResponse<ArrayList<PartnerCategorySerializer>>> getPartnerCategories();

    /**
     * Purchase endpoints return raw JsonObject content, so callers read fields by name rather than
     * through a model.
     */
    @POST("/api/v1/purchase/regular/")
    Call<ApiResponse<JsonObject>> purchaseRegular(@Body TrialInvoice trialInvoice);

    @POST("/api/v1/purchase/ole/")
    Call<ApiResponse<JsonObject>> purchaseOle(@Body ProductInvoice invoice);

    @POST("/api/v1/purchase/diamond/")
    Call<ApiResponse<JsonObject>> purchaseDiamond(@Body ReceiptInvoice invoice);

    @POST("/api/v1/purchase/ghost/")
    Call<ApiResponse<JsonObject>> purchaseGhost(@Body CancelInvoice invoice);

    @POST("/api/v1/purchase/advanced_search/")
    Call<ApiResponse<JsonObject>> purchaseAdvancedSearch(@Body SubscriptionPurchase invoice);

    @POST("/api/v1/purchase/partner_profile/")
    Call<ApiResponse<JsonObject>> purchasePartnerProfile(@Body UserSubscriptionPurchase invoice);

    @POST("/api/v1/purchase/lucky_match/")
    Call<ApiResponse<JsonObject>> purchaseLuckyMatch(@Body LuckyMatchPurchase invoice);

    @POST("/api/v1/purchase/match/")
    Call<ApiResponse<JsonObject>> purchaseMatch(@Body MatchPurchase invoice);

    @POST("/api/v1/purchase/view_profile/")
    Call<ApiResponse<JsonObject>> purchaseViewProfile(@Body SubscriptionRecord invoice);

    @POST("/api/v1/profile/{profile_pk}/viewer/")
    Call<ApiResponse<JsonObject>> notifyServerViewer(@Path("profile_pk") int profile_pk, @Body NotifyServerViewerSerializer serializer);

    @GET("/api/v1/search/param")
    Call<ApiResponse<SearchParamSerializer>> getSearchParams();

    /**
     * Boxed parameters left null are omitted from the query, and so are null lists. Each list
     * becomes one repeated parameter per element: sex [1, 2] gives sex=1&sex=2. The two booleans
     * are primitives and are always sent as true or false.
     */
    @GET("/api/v2/search/")
    Call<ApiResponse<PagedResponse<ProfileSerializer>>> searchProfiles(
            @Query("page") Integer page,
            @Query("type") Integer type,
            @Query("sex") ArrayList<Integer> sex,
            @Query("schedule_type") ArrayList<Integer> schedule_type,
            @Query("distance") Integer distance,
            @Query("age_max") Integer age_max,
            @Query("age_min") Integer age_min,
            @Query("family_status") ArrayList<Integer> family_status,
            @Query("interest") ArrayList<Integer> interests,
            @Query("serious_only") boolean is_serious,
            @Query("partner_categories") List<Integer> partner_categories,
            @Query("geolocated") boolean is_geolocated
    );

    /**
     * The favorite's id travels as a query parameter on a POST, not in the body or the path.
     */
    @POST("/api/v1/profile/{profile_pk}/favorite/")
    Call<ApiResponse<FavoriteResponseSerializer>> addFavorite(@Path("profile_pk") int profile_pk, @Query("partner_profile_id") Integer pk);

    /**
     * Unlike addFavorite, the favorite's id here is a path segment.
     */
    @DELETE("/api/v1/profile/{profile_pk}/favorite/{pk}/")
    Call<ApiResponse<FavoriteResponseSerializer>> removeFavorite(@Path("profile_pk") int profile_pk, @Path("pk") int favorite_profile_pk);

    @GET("/api/v1/profile/{profile_pk}/favorite/")
    Call<ApiResponse<ArrayList<ProfileSerializer>>> getFavorites(@Path("profile_pk") int profile_pk);

    @GET("/api/v1/profile/{profile_pk}/match/luck_left/")
    Call<ApiResponse<JsonObject>> getLuckyMatchesLeft(@Path("profile_pk") int profile_pk);

    /**
     * page is a primitive int, so it is always present in the query.
     */
    @GET("/api/v1/profile/{profile_pk}/match")
    Call<ApiResponse<PagedResponse<ProfileEntry>>> getMatches(@Path("profile_pk") int profile_pk, @Query("page") int page);

    @POST("/api/v1/profile/{profile_pk}/match/")
    Call<ApiResponse<MatchResponseSerializer>> requestMatch(@Path("profile_pk") int profile_pk, @Body MatchRequestSerializer serializer);

    @POST("/api/v1/profile/{profile_pk}/match/lucky/")
    Call<ApiResponse<MatchResponseSerializer>> requestLuckyMatch(@Path("profile_pk") int profile_pk, @Body MatchRequestSerializer serializer);

    @POST("/api/v1/messenger/")
    Call<ApiResponse<MessengerUserSerializer>> createMessengerUser(@Body ProfileReference reference);

    /**
     * A null page leaves the page parameter out of the request.
     */
    @GET("/api/v1/messenger/dialog/")
    Call<ApiResponse<PagedResponse<MessengerDialogSerializer>>> getDialogs(@Query("page") Integer page);

    /**
     * Dialog ids are strings, unlike the int ids used for profiles and photos.
     */
    @POST("/api/v1/messenger/dialog/{pk}/ghost/")
    Call<ApiResponse<JsonObject>> setDialogGhost(@Path("pk") String dialog_pk);

    @POST("/api/v1/messenger/dialog/{pk}/block/")
    Call<ApiResponse<JsonObject>> blockDialog(@Path("pk") String dialog_pk);

    /**
     * Multipart upload of a file part. uploadProfilePhoto below posts to the same path with a JSON
     * PictureRequest body instead.
     */
    @Multipart
    @POST("/api/v1/profile/{profile_pk}/photo/")
    Call<ApiResponse<Object>> uploadProfilePhotoFile(@Path("profile_pk") int profile_pk, @Part MultipartBody.Part photo);

    @POST("/api/v1/profile/{profile_pk}/photo/")
    Call<ApiResponse<Object>> uploadProfilePhoto(@Path("profile_pk") int profile_pk, @Body PictureRequest request);

    /**
     * Shares its path with updateProfilePhotoDetails. This one replaces the image as a multipart
     * part; the other sends JSON details.
     */
    @Multipart
    @PUT("/api/v1/profile/{profile_pk}/photo/{pk}/")
    Call<ApiResponse<Object>> updateProfilePhoto(@Path("profile_pk") int profile_pk, @Path("pk") int pk, @Part MultipartBody.Part photo);

    @PUT("/api/v1/profile/{profile_pk}/photo/{pk}/")
    Call<ApiResponse<Object>> updateProfilePhotoDetails(@Path("profile_pk") int profile_pk, @Path("pk") int pk, @Body PictureRequest request);

    @DELETE("/api/v1/profile/{profile_pk}/photo/{pk}/")
    Call<ApiResponse<Object>> deletePhoto(@Path("profile_pk") int profile_pk, @Path("pk") int pk);

    @POST("/api/v1/promotion/validate/")
    Call<ApiResponse<PurchaseMessage>> validatePromotion(@Body ResultCode code);

    @POST("/api/v1/profile/{pk}/report/")
    Call<ApiResponse<Object>> reportProfile(@Path("pk") int pk, @Body ProfileReason reason);

    //region Embedded Classes
    class ErrorInfo {
        @SerializedName("display")
        @Expose
        public String display;

        public String detail;
    }

    /**
     * An Integer rather than an int, so a missing status_code stays null instead of reading as 0.
     */
    class Meta {
        @SerializedName("status_code")
        @Expose
        public Integer statusCode;
    }

    /**
     * Envelope around every response body. Gson fills content as T, taken from the method's
     * declared return type, and fills error and meta from their own keys. Any of the three is null
     * when its key is absent, which is why ApiClient's refresh path checks content before using
     * it.
     */
    class ApiResponse<T> {

        @SerializedName("error")
        @Expose
        public ErrorInfo error;

        @SerializedName("meta")
        @Expose
        public Meta meta;

        @SerializedName("content")
        @Expose
        public T content;
    }
    //endregion

}
