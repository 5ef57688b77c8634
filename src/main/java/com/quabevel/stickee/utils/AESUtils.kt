package com.quabevel.stickee.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts passwords before they are sent: AES/ECB/PKCS5Padding, Base64 without line breaks. The
 * backend decrypts with the same key.
 */
object AESUtils {

    private const val KEY = "stickee-aes-key!"

    fun encrypt(text: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(KEY.toByteArray(), "AES"))
        return Base64.encodeToString(cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }
}
