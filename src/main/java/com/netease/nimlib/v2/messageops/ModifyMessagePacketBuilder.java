/*
 * Builds the integer-keyed property packet for a modify-message request. The identity fields of
 * the original message are always written. Content fields are written only when the params set
 * them, followed by the push, routing and antispam settings and a client antispam flag. The method
 * is static and stateless, and booleans are encoded as 1 or 0 throughout.
 */
package com.netease.nimlib.v2.messageops;

import android.text.TextUtils;

import com.netease.nimlib.push.packet.property.PushPacketProperties;
import com.netease.nimlib.session.PushPayloadHelper;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageAntispamConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessagePushConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageRouteConfig;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMClientAntispamOperateType;
import com.netease.nimlib.sdk.v2.message.params.V2NIMModifyMessageParams;

import java.util.List;

public class ModifyMessagePacketBuilder {
    public static PushPacketProperties buildModifyPacket(V2NIMMessage message, V2NIMModifyMessageParams params, LocalAntiSpamResult clientAntispamResult) {
        PushPacketProperties properties = new PushPacketProperties();
        // Identity and the last-message-update flag come from the original message, not from
        // params. This ties the change to an existing message.
        properties.put(1, message.getReceiverId());
        properties.put(2, message.getSenderId());
        properties.put(7, message.getCreateTime());
        properties.put(11, message.getMessageClientId());
        properties.put(12, message.getMessageServerId());
        properties.put(28, message.getMessageConfig().isLastMessageUpdateEnabled() ? 1 : 0);
        // Each null content field in params is left out of the packet entirely.
        if (params.getSubType() != null) {
            properties.put(41, params.getSubType().intValue());
        }
        if (params.getText() != null) {
            properties.put(9, params.getText());
        }
        if (params.getAttachment() != null) {
            // The attachment is sent in its raw string form.
            properties.put(10, params.getAttachment().getRaw());
        }
        if (params.getServerExtension() != null) {
            properties.put(15, params.getServerExtension());
        }


        V2NIMMessagePushConfig pushConfig = params.getPushConfig();
        // With push enabled, the push content, payload and force-push content are added only when
        // non-empty, and TextUtils.isEmpty treats null and "" alike.
        if (pushConfig != null && pushConfig.isPushEnabled()) {
            properties.put(107, 1);
            if (!TextUtils.isEmpty(pushConfig.getPushContent())) {
                properties.put(17, pushConfig.getPushContent());
            }
            if (!TextUtils.isEmpty(pushConfig.getPushPayload())) {
                properties.put(16, pushConfig.getPushPayload());
            }
            properties.put(110, pushConfig.isPushNickEnabled() ? 1 : 0);
            properties.put(20, pushConfig.isForcePush() ? 1 : 0);
            if (!TextUtils.isEmpty(pushConfig.getForcePushContent())) {
                properties.put(19, pushConfig.getForcePushContent());
            }
            List<String> forcePushIds = pushConfig.getForcePushAccountIds();
            // A null account list writes a fixed marker string, while a non-null list is joined by
            // PushPayloadHelper.accountsToString.
            properties.put(18, forcePushIds == null ? "#%@all@%#" : PushPayloadHelper.accountsToString(forcePushIds));
        } else {
            // A null or disabled push config still writes explicit zeros for all three push flags.
            properties.put(107, 0);
            properties.put(110, 0);
            properties.put(20, 0);
        }

        V2NIMMessageRouteConfig routeConfig = params.getRouteConfig();
        // A null route config writes nothing. A set one always writes the environment, even when
        // routing is disabled.
        if (routeConfig != null) {
            if (routeConfig.isRouteEnabled()) {
                properties.put(105, 1);
            } else {
                properties.put(105, 0);
            }
            properties.put(43, routeConfig.getRouteEnvironment());
        }

        V2NIMMessageAntispamConfig antispamConfig = params.getAntispamConfig();
        if (antispamConfig != null) {
            if (antispamConfig.isAntispamEnabled()) {
                properties.put(25, 1);
                // Key 21 is 1 only when a custom antispam message is present and written under key
                // 22; otherwise it is 0.
                if (!TextUtils.isEmpty(antispamConfig.getAntispamCustomMessage())) {
                    properties.put(21, 1);
                    properties.put(22, antispamConfig.getAntispamCustomMessage());
                } else {
                    properties.put(21, 0);
                }
                if (!TextUtils.isEmpty(antispamConfig.getAntispamBusinessId())) {
                    properties.put(23, antispamConfig.getAntispamBusinessId());
                }
            } else {
                properties.put(25, 0);
            }
            // These two values are written whenever an antispam config exists, whether or not
            // antispam is enabled.
            properties.put(42, antispamConfig.getAntispamCheating());
            properties.put(44, antispamConfig.getAntispamExtension());
        }
        // This key is always written. It is 1 only when the client antispam operator equals the
        // SERVER_SHIELD value, and a null result or any other operator gives 0.
        if (clientAntispamResult != null && clientAntispamResult.getOperator() == V2NIMClientAntispamOperateType.V2NIM_CLIENT_ANTISPAM_OPERATE_SERVER_SHIELD.getValue()) {
            properties.put(24, 1);
        } else {
            properties.put(24, 0);
        }

        return properties;
    }
}
