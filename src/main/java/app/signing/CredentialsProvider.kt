package app.signing

/**
 * The keys that requests are signed with, and the security token of the signing session (no token
 * header is sent while it is null or blank).
 */
class CredentialsProvider(val accessKey: String, val secretKey: String, val sessionToken: String?)
