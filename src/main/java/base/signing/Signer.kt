package base.signing

import okhttp3.Request
import okio.Buffer
import okio.ByteString
import java.util.Locale

/**
 * Signs a request with a secret key: an HMAC-SHA256 of the request's method, path, query, headers
 * and body hash, sent in the Authorization header with the access key and the names of the signed
 * headers, so that a server holding the same secret key can check it.
 */
class Signer {

    fun sign(request: Request, accessKey: String, secretKey: String): Request {
        val names = request.headers().names().map { it.lowercase(Locale.ROOT) }.sorted()
        val signedHeaders = names.joinToString(";")
        val canonicalRequest = listOf(
            request.method(),
            request.url().encodedPath(),
            request.url().encodedQuery().orEmpty(),
            names.joinToString("") { name -> "$name:${request.headers(name).joinToString(",") { it.trim() }}\n" },
            signedHeaders,
            Buffer().also { request.body()?.writeTo(it) }.sha256().hex()
        ).joinToString("\n")
        val signature = ByteString.encodeUtf8(canonicalRequest).hmacSha256(ByteString.encodeUtf8(secretKey)).hex()
        return request.newBuilder()
            .header("Authorization", "HMAC-SHA256 Credential=$accessKey, SignedHeaders=$signedHeaders, Signature=$signature")
            .build()
    }
}
