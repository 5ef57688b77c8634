/*
 * Gson type token that keeps the generic type Map<String, Any> available at runtime.
 */
package com.quabevel.stickee.cache

import com.google.gson.reflect.TypeToken

class UpdateUserInfoMapType : TypeToken<Map<String, Any>>()
