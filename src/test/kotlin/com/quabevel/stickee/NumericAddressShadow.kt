package com.quabevel.stickee

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.net.InetAddress

/**
 * Android's InetAddressUtils takes only an IP literal as numeric; Robolectric's resolves any name, so the OSS SDK
 * would take a host-name endpoint for an IP (and refuse it with https). Set for all tests in robolectric.properties.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
class NumericAddressShadow {
    companion object {
        @JvmStatic
        @Implementation
        fun parseNumericAddressNoThrow(address: String): InetAddress? =
            if (address.matches(Regex("[0-9.]+|[0-9a-fA-F.]*:[0-9a-fA-F:.]*"))) runCatching { InetAddress.getByName(address) }.getOrNull() else null
    }
}
