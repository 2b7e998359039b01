/*
 * Tests the REST client against a MockWebServer whose address is put into the seeyou.api.url
 * system property before any call. Each test queues answers built by envelope, calls the service,
 * then takes the recorded requests in the order they reached the server, so the queue order, the
 * call order and the take order must all match. Tokens are stored through AppPreferences, which
 * the assertions also read to see what a refresh saved.
 */
package ca.lorvotro.seeyou.center.api;

import static ca.lorvotro.seeyou.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.model.auth.PasswordLoginRequest;
import ca.lorvotro.seeyou.model.auth.TokenResponse;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The REST client's rules that every job rests on: the Authorization header, the token refresh on
 * a 401, and how ApiCallback turns an answer into onSuccess or onError.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    /**
     * Static so that one server and one port serve every test of the class; the system property
     * set from that port must stay valid for the whole run.
     */
    private static MockWebServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("seeyou.api.url", "http://127.0.0.1:" + server.getPort());
    }

    @Before
    public void forgetEarlierRequests() throws InterruptedException {
        // Takes requests with a 20 ms timeout until none is left, so next() in each test sees only
        // that test's requests; a request left over from an earlier test would otherwise shift
        // every later assertion by one.
        while (server.takeRequest(20, TimeUnit.MILLISECONDS) != null) {
            // drained
        }
    }

    private static MockResponse envelope(int code, String content, String display) {
        // Builds the server's answer shape: error is JSON null when display is null, else an
        // object with that display text, and meta.status_code repeats the HTTP code. For example
        // envelope(428, "null", "X") gives the body
        // {"error":{"display":"X"},"meta":{"status_code":428},"content":null}.
        String error = display == null ? "null" : "{\"display\":\"" + display + "\"}";
        return new MockResponse().setResponseCode(code)
                .setBody("{\"error\":" + error + ",\"meta\":{\"status_code\":" + code + "},\"content\":" + content + "}");
    }

    private static String token(String access, String refresh) {
        return "{\"access_token\":\"" + access + "\",\"refresh_token\":\"" + refresh + "\",\"token_type\":\"Bearer\"}";
    }

    private static void storeToken(String access, String refresh) {
        AppPreferences.setRefreshedToken(new Gson().fromJson(token(access, refresh), TokenResponse.class));
    }

    private static RecordedRequest next() throws InterruptedException {
        // Returns null after five seconds without a request, so a missing request fails the test
        // on the header read instead of hanging.
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void authorizationGoesOnEveryCallButLoginAndRefresh() throws Exception {
        storeToken("a1", "r1");
        server.enqueue(envelope(200, token("a2", "r2"), null));
        server.enqueue(envelope(200, "[]", null));

        ApiClient.getApiService().login(new PasswordLoginRequest("x@example.com", "pw")).execute();
        ApiClient.getApiService().getProfiles().execute();

        // The first request is the login, sent with no Authorization although a token is stored;
        // the second carries a1, the stored token, not the a2 in the login answer, because
        // executing login directly does not store its answer.
        assertNull(next().getHeader("Authorization"));
        assertEquals("Bearer a1", next().getHeader("Authorization"));
    }

    @Test
    public void a401RefreshesTheTokenOnceAndRetries() throws Exception {
        storeToken("old", "refresh-1");
        server.enqueue(envelope(401, "null", "Session expirée"));
        server.enqueue(envelope(200, token("new", "refresh-2"), null));
        server.enqueue(envelope(200, "[]", null));

        // One execute covers three requests, the 401, the refresh and the retry, and the caller
        // sees only the final 200.
        assertTrue(ApiClient.getApiService().getProfiles().execute().isSuccessful());

        assertEquals("Bearer old", next().getHeader("Authorization"));
        RecordedRequest refresh = next();
        // The refresh goes to this path with the stored refresh token in its body; the retry then
        // carries the new access token, and the new refresh token is saved.
        assertEquals("/api/v1/authentication/refresh_token/", refresh.getPath());
        assertTrue(refresh.getBody().readUtf8().contains("refresh-1"));
        assertEquals("Bearer new", next().getHeader("Authorization"));
        assertEquals("refresh-2", AppPreferences.getToken().getRefreshToken());
    }

    @Test
    public void aFailedRefreshLogsOut() throws Exception {
        storeToken("old", "refresh-x");
        server.enqueue(envelope(401, "null", "Session expirée"));
        server.enqueue(envelope(400, "null", "Jeton inconnu"));

        // With the refresh refused by a 400, the caller gets the original 401 and no retry is
        // sent.
        assertEquals(401, ApiClient.getApiService().getProfiles().execute().code());

        // Both requests, the 401 and the refused refresh, are taken so they cannot leak into the
        // next test.
        next();
        next();
        // the logout runs on the main thread
        waitUntil("the logout", () -> !AppPreferences.hasToken());
    }

    @Test
    public void aNonLatinNetworkOperatorStillLetsRequestsOut() throws Exception {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkOperatorName("Мегафон");
        server.enqueue(envelope(200, "[]", null));

        assertTrue(ApiClient.getApiService().getProfiles().execute().isSuccessful());
        // Each of the operator name's seven Cyrillic letters shows as a question mark in the SKCR
        // field, and the request still goes out.
        assertTrue(next().getHeader("User-Agent").contains(";SKCR/???????;"));
    }

    @Test
    public void onlyStatus200IsASuccessOtherwiseTheServersMessage() {
        storeToken("a", "r");
        server.enqueue(envelope(200, "[{\"id\":7,\"first_name\":\"Léa\",\"type\":10000}]", null));
        server.enqueue(envelope(201, "[]", "Créé"));
        server.enqueue(envelope(428, "null", "Courriel non confirmé"));
        final ArrayList<String> outcomes = new ArrayList<>();
        // Each call waits for its callback before the next is sent, so the three queued answers
        // meet the three calls in order.
        for (int i = 0; i < 3; i++) {
            ApiClient.getApiService().getProfiles().enqueue(new ApiCallback<ArrayList<ProfileSerializer>>() {
                @Override
                public void onSuccess(ArrayList<ProfileSerializer> body, Integer code) {
                    outcomes.add("success " + code + " " + body.get(0).firstName);
                }

                @Override
                public void onError(String message, Integer code, ApiService.ErrorInfo errorInfo) {
                    outcomes.add("error " + code + " " + message);
                }
            });
            final int expected = i + 1;
            waitUntil("answer " + expected, () -> outcomes.size() == expected);
        }
        assertEquals("success 200 Léa", outcomes.get(0));
        // 201 is a 2xx code, yet ApiCallback reports it through onError with the server's display
        // text; only 200 reaches onSuccess.
        assertEquals("error 201 Créé", outcomes.get(1));
        assertEquals("error 428 Courriel non confirmé", outcomes.get(2));
    }
}
