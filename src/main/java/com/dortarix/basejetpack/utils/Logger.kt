/*
 * Wraps android.util.Log so that every method returns at once unless the private enabled flag is
 * true. jsonPrint pretty-prints JSON-looking text with four-space indentation, then emits it in
 * chunks under the tag NetWork.
 */
package com.dortarix.basejetpack.utils

import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

object Logger {

    private var enabled=false

    fun e(msg:String){
        if (!enabled)return
        Log.e(TAG,msg)
    }
    fun e(tag:String,msg:String){
        if (!enabled)return
        Log.e(tag,msg)
    }
    fun i(msg:String){
        if (!enabled)return
        Log.i(TAG,msg)
    }
    fun i(tag:String,msg:String){
        if (!enabled)return
        Log.i(tag,msg)
    }

    private const val TAG = "Logger"

    fun jsonPrint(msg:Any?){
        if (!enabled)return
        var message:String = msg.toString()
        try {
            // Only text wrapped in matching braces or brackets is parsed; anything else is logged
            // as is.
            message = if (message.startsWith("{") && message.endsWith("}")){
                JSONObject(message).toString(4)
            } else if (message.startsWith("[") && message.endsWith("]")){
                JSONArray(message).toString(4)
            } else {
                message.toString()
            }
        } catch (e: Exception){
            // If parsing fails, the cause's message is prepended to the raw text, and it appears
            // as "null" when there is no cause.
            message = e.cause?.message + System.getProperty("line.separator") + ": " + message
        }
        // 按固定长度分段输出，避免单条日志过长被截断
        val maxLogSize = 1000 * 3
        // For example, 7000 characters are logged as slices 0-3000, 3000-6000 and 6000-7000; an
        // empty message logs nothing.
        var i = 0
        while (i < message.length){
            if (message.length < (i + maxLogSize)){
                e("NetWork", message.substring(i))
            } else {
                e("NetWork", message.substring(i, i + maxLogSize))
            }
            i += maxLogSize
        }
    }

}
