/*
 * Converts between the SDK's AI call objects and numbered packet properties. toPacket flattens a
 * proxy model call request into tagged fields, using the three JSON helpers to turn the content,
 * message history and model config into JSON strings. fromPacket reads the tagged fields of an
 * incoming packet back into an AiUser, parsing the model config JSON it carries. The helpers
 * return null for null input or a JSON failure, and toPacket still calls put with that null. All
 * methods are static and share no state.
 */
package com.netease.nimlib.v2.ai;

import android.text.TextUtils;

import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.util.JsonUtils;
import com.netease.nimlib.push.packet.property.PushPacketProperties;
import com.netease.nimlib.sdk.v2.ai.config.V2NIMAIModelConfig;
import com.netease.nimlib.sdk.v2.ai.config.V2NIMProxyAICallAntispamConfig;
import com.netease.nimlib.sdk.v2.ai.enums.V2NIMAIModelType;
import com.netease.nimlib.sdk.v2.ai.params.V2NIMAIModelCallContent;
import com.netease.nimlib.sdk.v2.ai.params.V2NIMAIModelCallMessage;
import com.netease.nimlib.sdk.v2.ai.params.V2NIMAIModelConfigParams;
import com.netease.nimlib.sdk.v2.ai.params.V2NIMProxyAIModelCallParams;
import com.netease.nimlib.v2.ai.model.AiUser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * V2 版本AI协议转换工具类
 *
 */
public class AiProtocolTransfer {

    /**
     * A null params yields an empty packet rather than an exception, so callers always get a
     * non-null object back.
     */
    public static PushPacketProperties toPacket(V2NIMProxyAIModelCallParams params) {
        PushPacketProperties packet = new PushPacketProperties();

        // 参数判定
        if (params == null) {
            return packet;
        }

        // accountId
        packet.put(1, params.getAccountId());

        // requestId
        packet.put(3, params.getRequestId());

        // content
        packet.put(4, contentToJson(params.getContent()));

        // messages
        packet.put(2, messagesToJson(params.getMessages()));

        // promptVariables
        packet.put(5, params.getPromptVariables());

        // modelConfigParams
        packet.put(6, configToJson(params.getModelConfigParams()));

        // antispamConfig
        V2NIMProxyAICallAntispamConfig antispamConfig = params.getAntispamConfig();
        // Tags 7 and 8 are written only when an antispam config exists, and the enabled flag
        // travels as the integer 1 or 0 rather than a boolean.
        if (antispamConfig != null) {
            packet.put(7, antispamConfig.getAntispamBusinessId());
            packet.put(8, antispamConfig.isAntispamEnabled() ? 1 : 0);
        }

        return packet;
    }

    /**
     * Builds a single JSON object with the keys msg and type; a null content returns null without
     * logging.
     */
    public static String contentToJson(V2NIMAIModelCallContent content) {
        if (content == null) {
            return null;
        }

        try {
            // {"msg":"xxx", "type":0}
            JSONObject config = new JSONObject();
            config.put("msg", content.getMsg());
            config.put("type", content.getType());
            return config.toString();
        } catch (JSONException e) {
            NimLog.e("V2NIMAIModelCallContent", "toJson error", e);
            return null;
        }
    }

    /**
     * Null and empty lists both return null, so an empty history is never sent as "[]". Elements
     * must be non-null, because only JSONException is caught inside the loop.
     */
    public static String messagesToJson(List<V2NIMAIModelCallMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return null;
        }

        try {
            // [{"role":0, "msg":"xxx", "type":0}]
            JSONArray jsonArray = new JSONArray();
            for (V2NIMAIModelCallMessage message : messages) {
                JSONObject jsonMessage = new JSONObject();
                // role is added as its numeric value only when set, so a message without a role
                // produces an object with just msg and type.
                if (message.getRole() != null) {
                    jsonMessage.put("role", message.getRole().getValue());
                }
                jsonMessage.put("msg", message.getMsg());
                jsonMessage.put("type", message.getType());
                jsonArray.put(jsonMessage);
            }
            return jsonArray.toString();
        } catch (JSONException e) {
            NimLog.e("V2NIMAIModelCallMessage", "toJson error", e);
            return null;
        }
    }

    /**
     * All four keys are written on every call; a JSONException is logged and turned into null, so
     * one bad value drops the whole config from the packet.
     */
    public static String configToJson(V2NIMAIModelConfigParams params) {
        if (params == null) {
            return null;
        }

        try {
            // {"prompt":"xxx", "maxTokens":0, "topP":0.0, "temperature":0.0}
            JSONObject config = new JSONObject();
            config.put("prompt", params.getPrompt());
            config.put("maxTokens", params.getMaxTokens());
            config.put("topP", params.getTopP());
            config.put("temperature", params.getTemperature());

            return config.toString();
        } catch (JSONException e) {
            NimLog.e("V2NIMAIModelConfigParams", "toJson error", e);
            return null;
        }
    }

    /**
     * Reads tags 1, 3 to 12, 15 and 16; tags 2, 13 and 14 are not read here. A null packet returns
     * null rather than an empty user.
     */
    public static AiUser fromPacket(PushPacketProperties pushPacketProperties) {
        if (pushPacketProperties == null) {
            return null;
        }

        String accountId = pushPacketProperties.getString(1);
        String name = pushPacketProperties.getString(3);
        String avatar = pushPacketProperties.getString(4);
        String sign = pushPacketProperties.getString(5);
        int gender = pushPacketProperties.getInteger(6);
        String email = pushPacketProperties.getString(7);
        String birthday = pushPacketProperties.getString(8);
        String mobile = pushPacketProperties.getString(9);
        String serverExtension = pushPacketProperties.getString(10);
        int modelTypeValue = pushPacketProperties.getInteger(11);
        String modelConfigStr = pushPacketProperties.getString(12);
        long createTime = pushPacketProperties.getLong(15);
        long updateTime = pushPacketProperties.getLong(16);

        // 解析模型类型
        V2NIMAIModelType modelType = V2NIMAIModelType.typeOfValue(modelTypeValue);
        // 解析模型配置
        V2NIMAIModelConfig modelConfig = null;
        // A missing or empty config string leaves modelConfig null. If parsing fails after the
        // object has been created, the partly filled config is kept instead of null, and the error
        // is only logged.
        if (!TextUtils.isEmpty(modelConfigStr)) {
            try {
                JSONObject modelConfigJson = new JSONObject(modelConfigStr);
                modelConfig = new V2NIMAIModelConfig();
                // optString turns absent model and prompt keys into empty strings, while the
                // numeric setters run only when their key exists, so V2NIMAIModelConfig keeps its
                // own defaults otherwise.
                modelConfig.setModel(modelConfigJson.optString("model"));
                modelConfig.setPrompt(modelConfigJson.optString("prompt"));
                if (modelConfigJson.has("maxTokens")) {
                    modelConfig.setMaxTokens(modelConfigJson.optInt("maxTokens"));
                }
                if (modelConfigJson.has("topP")) {
                    modelConfig.setTopP(modelConfigJson.optDouble("topP"));
                }
                if (modelConfigJson.has("temperature")) {
                    modelConfig.setTemperature(modelConfigJson.optDouble("temperature"));
                }
                // prompt_keys holds a JSON list encoded as a string and is converted by
                // JsonUtils.toStringList. Any conversion error falls into the catch below with the
                // rest of the config.
                if (modelConfigJson.has("prompt_keys")) {
                    List<String> promptKeys = JsonUtils.toStringList(modelConfigJson.getString("prompt_keys"));
                    if (promptKeys != null) {
                        modelConfig.setPromptKeys(promptKeys);
                    }
                }
            } catch (Exception e) {
                NimLog.e("V2AiProtocolTransfer", "fromPropertyToAiUser: parse modelConfig failed, modelConfig=" + modelConfigStr, e);
            }
        }

        // 返回AI用户信息
        return new AiUser(accountId,
                name,
                avatar,
                sign,
                email,
                birthday,
                mobile,
                gender,
                serverExtension,
                createTime,
                updateTime,
                modelType,
                modelConfig);
    }
}
