/*
 * Gson type token that keeps Map<String, String> available at runtime despite erasure.
 */
package com.quabevel.stickee.cache

import com.google.gson.reflect.TypeToken

class WriteLoginDataMapType : TypeToken<Map<String, String>>()
