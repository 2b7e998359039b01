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

import k.z;

import n.a0.f_2;
import n.a0.l_2;
import n.a0.o;
import n.a0.p;
import n.a0.q;
import n.a0.s;
import n.a0.t;

/**
 * Every path is absolute, starting with "/". Each call returns the ApiResponse envelope defined at
 * the bottom of this interface.
 */
public interface ApiService {
    @o("/api/v1/authentication/create_user/")
    n.d_2<ApiResponse<JsonObject>> createUser(@n.a0.a RegistrationRequest request);

    /**
     * login and register share this path. The server tells them apart only by the body type.
     */
    @o("/api/v1/authentication/")
    n.d_2<ApiResponse<TokenResponse>> login(@n.a0.a PasswordLoginRequest request);

    @o("/api/v1/authentication/")
    n.d_2<ApiResponse<TokenResponse>> register(@n.a0.a FacebookTokenRequest request);

    /**
     * ApiClient matches this path by its ending, "authentication/refresh_token/", to leave the
     * Authorization header off. Changing the path breaks that check.
     */
    @o("/api/v1/authentication/refresh_token/")
    n.d_2<ApiResponse<TokenResponse>> refreshToken(@n.a0.a RefreshTokenRequest request);

    @o("/api/v1/authentication/convert_account/")
    n.d_2<ApiResponse<JsonObject>> convertAccount(@n.a0.a EmailRequest email);

    /**
     * validateEmail and validateEmailCode post to the same path and differ only in the request
     * body.
     */
    @o("/api/v1/authentication/validate_email/")
    n.d_2<ApiResponse<TokenResponse>> validateEmail(@n.a0.a VerificationRequest request);

    @o("/api/v1/authentication/resend_email_validation/")
    n.d_2<ApiResponse<JsonObject>> resendEmailValidation(@n.a0.a ClientEmailRequest email);

    @o("/api/v1/authentication/forgot_password/")
    n.d_2<ApiResponse<JsonObject>> forgotPassword(@n.a0.a EmailQuery query);

    @o("/api/v1/authentication/notification/")
    n.d_2<ApiResponse<JsonObject>> updateNotificationSettings(@n.a0.a DeviceRegistration registration);

    @o("/api/v1/authentication/validate_email/")
    n.d_2<ApiResponse<TokenResponse>> validateEmailCode(@n.a0.a EmailCodeValidationRequest request);

    @o("/api/v1/profile/")
    n.d_2<ApiResponse<ProfileSerializer>> createProfile(@n.a0.a FacebookIdentity identity);
    @o("/api/v1/profile/migrate_to_ole/")
    n.d_2<ApiResponse<ProfileSerializer>> migrateToOle();

    @f_2("/api/v1/profile/")
    n.d_2<ApiResponse<ArrayList<ProfileSerializer>>> getProfiles();

    @f_2("/api/v1/profile/{pk}/")
    n.d_2<ApiResponse<ProfileSerializer>> getProfile(@s("pk") int pk);

    @p("/api/v1/profile/{pk}/")
    n.d_2<ApiResponse<ProfileSerializer>> updateProfile(@s("pk") int pk, @n.a0.a ProfileSerializer serializer);

    @o("/api/v1/profile/{pk}/hide/")
    n.d_2<ApiResponse<Object>> hideProfile(@s("pk") int pk);

    @f_2("/api/v1/profile/{profile_pk}/viewer/{pk}/")
    n.d_2<ApiResponse<ProfileSerializer>> getViewer(@s("profile_pk") int profile_pk, @s("pk") int pk);

    @f_2("/api/v1/authentication/deactivate/")
    n.d_2<ApiResponse<JsonObject>> deactivate();

    /**
     * The parameter named elements is sent as the "since" query value.
     */
    @f_2("/api/v1/profile/{pk}/viewer/")
    n.d_2<ApiResponse<ProfileViewerCountSerializer>> getViewerCount(@s("pk") int pk, @t("since") String elements);

    @f_2("/api/v1/profile/{pk}/viewer/paginated_list/")
    n.d_2<ApiResponse<PagedResponse<ViewerSerializer>>> getViewersPage(@s("pk") int pk, @t("since") String since, @t("page") int page);

    @o("/api/v1/profile/{pk}/update_position/")
    n.d_2<ApiResponse<JsonObject>> updatePosition(@s("pk") int pk, @n.a0.a LocationRequest2 position);

    @o("/api/v1/profile/activate_ghost_mode/")
    n.d_2<ApiResponse<ActiveResponse>> activateGhostMode(@n.a0.a ActiveResponse position);

    @f_2("/api/v1/profile/fb_administred_page/")
    n.d_2<ApiResponse<ArrayList<FbAdministredPageSerializer>>> getFbAdministredPages();

    @f_2("/api/v1/profile/partner_category/")
    n.d_2<ApiResponse<ArrayList<PartnerCategorySerializer>>> getPartnerCategories();

    @o("/api/v1/purchase/regular/")
    n.d_2<ApiResponse<JsonObject>> purchaseRegular(@n.a0.a TrialInvoice trialInvoice);

    @o("/api/v1/purchase/ole/")
    n.d_2<ApiResponse<JsonObject>> purchaseOle(@n.a0.a ProductInvoice invoice);

    @o("/api/v1/purchase/diamond/")
    n.d_2<ApiResponse<JsonObject>> purchaseDiamond(@n.a0.a ReceiptInvoice invoice);

    @o("/api/v1/purchase/ghost/")
    n.d_2<ApiResponse<JsonObject>> purchaseGhost(@n.a0.a CancelInvoice invoice);

    @o("/api/v1/purchase/advanced_search/")
    n.d_2<ApiResponse<JsonObject>> purchaseAdvancedSearch(@n.a0.a SubscriptionPurchase invoice);

    @o("/api/v1/purchase/partner_profile/")
    n.d_2<ApiResponse<JsonObject>> purchasePartnerProfile(@n.a0.a UserSubscriptionPurchase invoice);

    @o("/api/v1/purchase/lucky_match/")
    n.d_2<ApiResponse<JsonObject>> purchaseLuckyMatch(@n.a0.a LuckyMatchPurchase invoice);

    @o("/api/v1/purchase/match/")
    n.d_2<ApiResponse<JsonObject>> purchaseMatch(@n.a0.a MatchPurchase invoice);

    @o("/api/v1/purchase/view_profile/")
    n.d_2<ApiResponse<JsonObject>> purchaseViewProfile(@n.a0.a SubscriptionRecord invoice);

    @o("/api/v1/profile/{profile_pk}/viewer/")
    n.d_2<ApiResponse<JsonObject>> notifyServerViewer(@s("profile_pk") int profile_pk, @n.a0.a NotifyServerViewerSerializer serializer);

    @f_2("/api/v1/search/param")
    n.d_2<ApiResponse<SearchParamSerializer>> getSearchParams();

    /**
     * serious_only and geolocated are primitive booleans, so they always carry a value. The boxed
     * Integer and list parameters can be null.
     */
    @f_2("/api/v2/search/")
    n.d_2<ApiResponse<PagedResponse<ProfileSerializer>>> searchProfiles(
            @t("page") Integer page,
            @t("type") Integer type,
            @t("sex") ArrayList<Integer> sex,
            @t("schedule_type") ArrayList<Integer> schedule_type,
            @t("distance") Integer distance,
            @t("age_max") Integer age_max,
            @t("age_min") Integer age_min,
            @t("family_status") ArrayList<Integer> family_status,
            @t("interest") ArrayList<Integer> interests,
            @t("serious_only") boolean is_serious,
            @t("partner_categories") List<Integer> partner_categories,
            @t("geolocated") boolean is_geolocated
    );

    /**
     * The partner profile id goes in the query string. No body is sent.
     */
    @o("/api/v1/profile/{profile_pk}/favorite/")
    n.d_2<ApiResponse<FavoriteResponseSerializer>> addFavorite(@s("profile_pk") int profile_pk, @t("partner_profile_id") Integer pk);

    @n.a0.b("/api/v1/profile/{profile_pk}/favorite/{pk}/")
    n.d_2<ApiResponse<FavoriteResponseSerializer>> removeFavorite(@s("profile_pk") int profile_pk, @s("pk") int favorite_profile_pk);

    @f_2("/api/v1/profile/{profile_pk}/favorite/")
    n.d_2<ApiResponse<ArrayList<ProfileSerializer>>> getFavorites(@s("profile_pk") int profile_pk);

    @f_2("/api/v1/profile/{profile_pk}/match/luck_left/")
    n.d_2<ApiResponse<JsonObject>> getLuckyMatchesLeft(@s("profile_pk") int profile_pk);

    @f_2("/api/v1/profile/{profile_pk}/match")
    n.d_2<ApiResponse<PagedResponse<ProfileEntry>>> getMatches(@s("profile_pk") int profile_pk, @t("page") int page);

    @o("/api/v1/profile/{profile_pk}/match/")
    n.d_2<ApiResponse<MatchResponseSerializer>> requestMatch(@s("profile_pk") int profile_pk, @n.a0.a MatchRequestSerializer serializer);

    @o("/api/v1/profile/{profile_pk}/match/lucky/")
    n.d_2<ApiResponse<MatchResponseSerializer>> requestLuckyMatch(@s("profile_pk") int profile_pk, @n.a0.a MatchRequestSerializer serializer);

    @o("/api/v1/messenger/")
    n.d_2<ApiResponse<MessengerUserSerializer>> createMessengerUser(@n.a0.a ProfileReference reference);

    @f_2("/api/v1/messenger/dialog/")
    n.d_2<ApiResponse<PagedResponse<MessengerDialogSerializer>>> getDialogs(@t("page") Integer page);

    /**
     * Dialog keys are Strings here, unlike the int keys used for profiles and photos.
     */
    @o("/api/v1/messenger/dialog/{pk}/ghost/")
    n.d_2<ApiResponse<JsonObject>> setDialogGhost(@s("pk") String dialog_pk);

    @o("/api/v1/messenger/dialog/{pk}/block/")
    n.d_2<ApiResponse<JsonObject>> blockDialog(@s("pk") String dialog_pk);

    /**
     * This is the multipart upload. uploadProfilePhoto posts to the same path with a JSON
     * PictureRequest instead.
     */
    @l_2
    @o("/api/v1/profile/{profile_pk}/photo/")
    n.d_2<ApiResponse<Object>> uploadProfilePhotoFile(@s("profile_pk") int profile_pk, @q z.c_2 photo);

    @o("/api/v1/profile/{profile_pk}/photo/")
    n.d_2<ApiResponse<Object>> uploadProfilePhoto(@s("profile_pk") int profile_pk, @n.a0.a PictureRequest request);

    /**
     * This is the multipart update of an existing photo. updateProfilePhotoDetails uses the same
     * path with a JSON body.
     */
    @l_2
    @p("/api/v1/profile/{profile_pk}/photo/{pk}/")
    n.d_2<ApiResponse<Object>> updateProfilePhoto(@s("profile_pk") int profile_pk, @s("pk") int pk, @q z.c_2 photo);

    @p("/api/v1/profile/{profile_pk}/photo/{pk}/")
    n.d_2<ApiResponse<Object>> updateProfilePhotoDetails(@s("profile_pk") int profile_pk, @s("pk") int pk, @n.a0.a PictureRequest request);

    @n.a0.b("/api/v1/profile/{profile_pk}/photo/{pk}/")
    n.d_2<ApiResponse<Object>> deletePhoto(@s("profile_pk") int profile_pk, @s("pk") int pk);

    @o("/api/v1/promotion/validate/")
    n.d_2<ApiResponse<PurchaseMessage>> validatePromotion(@n.a0.a ResultCode code);

    @o("/api/v1/profile/{pk}/report/")
    n.d_2<ApiResponse<Object>> reportProfile(@s("pk") int pk, @n.a0.a ProfileReason reason);

    //region Embedded Classes
    class ErrorInfo {
        @SerializedName("display")
        @Expose
        public String display;

        public String detail;
    }

    class Meta {
        /**
         * statusCode is boxed and is null when the server omits it.
         */
        @SerializedName("status_code")
        @Expose
        public Integer statusCode;
    }

    /**
     * This is the common envelope for all responses. content is null when absent, and ApiClient
     * logs out when a refresh response has no content.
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
