/*
 * Checks the display values IdentityAuthV2 derives from its status, authType and createAt fields,
 * building each object with only the field under test set.
 */
package com.quabevel.stickee.bean

import com.quabevel.stickee.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class IdentityAuthV2KtTest {

    @Test
    fun statusGivesTextAndIcon() {
        assertEquals("已认证" to R.mipmap.icon_auth_status_1, IdentityAuthV2(status = 2).let { it.statusStr to it.statusRes })
        assertEquals("未认证" to R.mipmap.icon_auth_status_2, IdentityAuthV2(status = 1).let { it.statusStr to it.statusRes })
        assertEquals("未认证" to 0, IdentityAuthV2(status = -1).let { it.statusStr to it.statusRes })
    }

    @Test
    fun authTypeNamesTheWayOfCertification() {
        assertEquals(listOf("学校邮箱", "新生临时", "毕业生", ""), (1..4).map { IdentityAuthV2(authType = it).authTypeStr })
    }

    @Test
    fun authTimeReadsSecondsWithoutOverflow() {
        // Fixing the default locale and the UTC zone makes the formatted day the same on every
        // machine; 1700000000 times 1000 exceeds Int's 2147483647, so the expected day needs that
        // product kept in Long.
        Locale.setDefault(Locale.US)
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        assertEquals("2023/11/14", IdentityAuthV2(createAt = 1700000000).authTime)
    }
}
