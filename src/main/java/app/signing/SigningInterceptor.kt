/*
 * OkHttp interceptor that rebuilds each outgoing request with date and host headers, plus a
 * session-token header when the token is present and non-blank. It then hands the request to the
 * signer with the access and secret keys, which are read from the provider on every call. The date
 * comes from the injected clock and is formatted through a per-thread SimpleDateFormat, because a
 * single instance of that class must not be shared across threads.
 */
package app.signing

import app.common.time.TrackingSettings
import base.signing.Signer
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class SigningInterceptor(
    private val credentialsProvider: CredentialsProvider,
    private val signer: Signer,
    private val clock: TrackingSettings
) : Interceptor {

    private val dateFormat: ThreadLocal<SimpleDateFormat> = SigningDateFormat()

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        addHeaders(builder, chain.request().getHost())
        val request = builder.build()

        // Signing runs only after the headers are built, so the signer receives the request with
        // them already added.
        val signedRequest = sign(request)
        return chain.proceed(signedRequest)
    }

    private fun addHeaders(builder: Request.Builder, host: String) = builder.apply {
        addHeader("x-amz-date", dateFormat.format(clock.now()))
        addHeader("host", host)
        credentialsProvider.sessionToken?.let { sessionToken ->
            if (sessionToken.isNotBlank()) {
                addHeader("x-amz-security-token", sessionToken)
            }
        }
    }

    private fun sign(request: Request): Request = signer.sign(
        request, credentialsProvider.accessKey, credentialsProvider.secretKey
    )

    private fun ThreadLocal<SimpleDateFormat>.format(date: Date): String = get().format(date)

    private fun Request.getHost(): String = url().host()
}
