/*
 * Reads arbitrary JSON into plain values with Gson's streaming reader. read recurses once for each
 * nested element. Arrays become ArrayList, and objects become LinkedTreeMap, which keeps key
 * order. Strings, booleans and nulls are returned directly.
 */
package com.dortarix.basejetpack.utils

import com.google.gson.TypeAdapter
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 数据类型适配器，防止将 Int 转换为 Double
 */
internal class MapTypeAdapter : TypeAdapter<Any>() {

    override fun read(reader: JsonReader): Any? {
        when (reader.peek()) {
            JsonToken.BEGIN_ARRAY -> {
                val list = ArrayList<Any?>()
                reader.beginArray()
                while (reader.hasNext()) {
                    // Each recursive call consumes exactly one complete value, so the reader sits
                    // at the closing bracket when hasNext is false.
                    list.add(read(reader))
                }
                reader.endArray()
                return list
            }
            JsonToken.BEGIN_OBJECT -> {
                val map = LinkedTreeMap<String, Any?>()
                reader.beginObject()
                while (reader.hasNext()) {
                    val key = reader.nextName()
                    map[key] = read(reader)
                }
                reader.endObject()
                return map
            }
            JsonToken.STRING -> {
                return reader.nextString()
            }
            JsonToken.NUMBER -> {
                // Reading the number's literal text keeps its original form, so 1 is not turned
                // into 1.0.
                val dbNum = reader.nextString()
                // 含小数点或指数时转为浮点类型
                if (dbNum.contains(".") || dbNum.contains("e") || dbNum.contains("E")) {
                    return dbNum.toDouble()
                } else {
                    // Int 范围内返回 Int，否则返回 Long
                    val longNum = dbNum.toLong()
                    return if (longNum >= Integer.MIN_VALUE && longNum <= Integer.MAX_VALUE) {
                        dbNum.toInt()
                    } else {
                        longNum
                    }
                }
            }
            JsonToken.BOOLEAN -> {
                return reader.nextBoolean()
            }
            JsonToken.NULL -> {
                reader.nextNull()
                return null
            }
            else -> throw IllegalStateException()
        }
    }

    // 仅用于解析，不做序列化输出
    override fun write(writer: JsonWriter, value: Any) {
    }

}
