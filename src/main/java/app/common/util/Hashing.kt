package app.common.util

import java.security.MessageDigest

/**
 * The MD5 digest (16 bytes) of the text's UTF-8 bytes.
 */
fun hashBytes(text: String): List<Byte> =
    MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)).toList()
