/*
 * Tests SigningInterceptor through real OkHttp calls against a MockWebServer. The helper call
 * sends one GET with a query string and returns the request as the server recorded it, so the
 * headers the interceptor added can be read. One test uses the app's configured client and
 * credentials; the other builds clients directly with a fixed clock and hand-made credentials.
 */
package app.signing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.common.time.TrackingSettings;

import base.signing.Signer;

import com.cydelix.mobile.android.core.presentation.di.Components;

import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SigningInterceptorTest {

    @Test
    public void theAppsClientSignsWithTheDateAndTheSecurityToken() throws Exception {
        RecordedRequest request = call(Components.httpClient());
        // The date header uses the compact form: eight date digits, T, six time digits, Z.
        assertTrue(request.getHeader("x-amz-date").matches("\\d{8}T\\d{6}Z"));
        assertEquals("local-session-token", request.getHeader("x-amz-security-token"));
        assertEquals("localhost", request.getHeader("host"));
        // The signature part changes with the time, so only the prefix with credential and signed
        // header names is compared.
        assertTrue(request.getHeader("Authorization").startsWith("HMAC-SHA256 Credential=local-access-key, "
                + "SignedHeaders=host;x-amz-date;x-amz-security-token, Signature="));
    }

    @Test
    public void aBlankTokenSendsNoTokenHeaderAndTheSignatureFollowsTheSecret() throws Exception {
        TrackingSettings clock = new TrackingSettings() {
            @Override
            public Date now() {
                // 86,400,000 ms is exactly one day after the epoch, so the date header must read
                // 19700102T000000Z.
                return new Date(86_400_000L);
            }
        };
        RecordedRequest first = call(new OkHttpClient.Builder()
                .addInterceptor(new SigningInterceptor(new CredentialsProvider("a", "one", " "), new Signer(), clock)).build());
        RecordedRequest second = call(new OkHttpClient.Builder()
                .addInterceptor(new SigningInterceptor(new CredentialsProvider("a", "two", null), new Signer(), clock)).build());
        assertEquals("19700102T000000Z", first.getHeader("x-amz-date"));
        assertNull(first.getHeader("x-amz-security-token"));
        assertTrue(!first.getHeader("Authorization").equals(second.getHeader("Authorization")));
    }

    private static RecordedRequest call(OkHttpClient client) throws Exception {
        // Try-with-resources shuts the server down once its single recorded request has been
        // taken.
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("ok"));
            server.start();
            client.newCall(new Request.Builder().url(server.url("/courses?lang=fr")).build()).execute().close();
            return server.takeRequest();
        }
    }
}
