/*
 * Posts notifications for event codes and clears them in bulk. Codes 20001–20005 map to one of
 * three channels plus a message. Each posted notification takes the next id from the file-level
 * counter noId, and hideNotification cancels downward until the counter is back at initId. getNoId
 * and setNoId let callers read and replace that counter, which lives only in process memory.
 */
package com.quabevel.stickee.ext

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.enum_.FromType
import com.quabevel.stickee.ui.activity.MainActivity

/**
 * Base of the id counter; it is never used as a notification id itself, because ids are
 * pre-incremented.
 */
const val initId = 1000000

private var noId = initId

fun showNotification(context: Context, code: Int) {
    // Any other code posts nothing.
    if (code in 20001..20005) {
        var id = ""
        var msg = ""
        var channelName = ""
        // 20002 and 20003 share one channel, and so do 20004 and 20005.
        id = when (code) {
            20001 -> "222222222"
            20002, 20003 -> "333333333"
            20004, 20005 -> "111111111"
            else -> ""
        }
        msg = when (code) {
            20001 -> "你新收到一条点赞，点击前往查看"
            20002 -> "你新收到一条评论，点击前往查看"
            20003 -> "你新收到一条回复，点击前往查看"
            20004 -> "你新收到一条通知，点击前往查看"
            20005 -> "你有一个新粉丝，点击前往查看"
            else -> ""
        }
        //android 8以上需要设置通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // The channel name is looked up from the channel id; channels exist only from API 26,
            // so older devices skip this block.
            channelName = when (id) {
                "111111111" -> "系统通知"
                "222222222" -> "点赞通知"
                "333333333" -> "评论通知"
                else -> ""
            }
            val channel = NotificationChannel(id, channelName, importance).apply {
                description = channelName
            }
            // Register the channel with the system
            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Registering an existing channel id again does not create a duplicate.
            notificationManager.createNotificationChannel(channel)
        }
        //获取PendingIntent
        val mainAc = Intent(context, MainActivity::class.java)
        // isFans is the only extra that separates 20005 from 20004, since both carry the same
        // notifyId.
        val bundle = bundleOf(
            "from" to FromType.NOTIFICATION.value,
            "notifyId" to id,
            "isFans" to (code == 20005)
        )
        mainAc.putExtras(bundle)
        // One PendingIntent per code, so each notification opens its own list.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            context, code,
            mainAc, PendingIntent.FLAG_MUTABLE
        )
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, id).apply {
            setSmallIcon(R.mipmap.ic_launcher)
            setContentTitle("校园便签")
            setContentText(msg)
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            // Auto-cancel dismisses the notification when it is tapped.
            setAutoCancel(true)
            setContentIntent(pendingIntent)
        }

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Pre-increment means the first post after start uses 1000001, so every posted id is above
        // initId, as the loop in hideNotification expects.
        notificationManager.notify(++noId, builder.build())
    }


}

fun getNoId(): Int {
    return noId
}

fun setNoId(newId: Int) {
    noId = newId
}

fun hideNotification(context: Context) {
    val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    while (noId != initId) {
        // Cancels the current id and then decrements; with noId at 1000003 it cancels 1000003,
        // 1000002 and 1000001, then stops at 1000000.
        mNotificationManager.cancel(noId--)
    }
}
