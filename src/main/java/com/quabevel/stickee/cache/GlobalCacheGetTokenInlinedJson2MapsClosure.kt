/*
 * Gson type token keeping Map<String, String> readable despite generic erasure.
 */
package com.quabevel.stickee.cache

import com.google.gson.reflect.TypeToken

class GlobalCacheGetTokenInlinedJson2MapsClosure : TypeToken<Map<String, String>>()
