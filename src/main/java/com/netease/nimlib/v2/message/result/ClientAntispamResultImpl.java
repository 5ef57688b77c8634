/*
 * Immutable V2 view of a client-side antispam check: an operate type and the text to use after the
 * check. fromLocalResult converts a LocalAntiSpamResult and picks the text by operate type.
 */
package com.netease.nimlib.v2.message.result;

import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMClientAntispamOperateType;
import com.netease.nimlib.sdk.v2.message.result.V2NIMClientAntispamResult;

/**
 * V2 端侧反垃圾检测结果实现
 * 客戶端反垃圾檢測結果實現
 */
public class ClientAntispamResultImpl implements V2NIMClientAntispamResult {

    /**
     * 操作类型
     * 操作類型
     */
    private final V2NIMClientAntispamOperateType operateType;

    /**
     * 替换后的文本内容
     * 替換後的文本內容
     */
    private final String replacedText;

    /**
     * Stores both values as given; neither is checked for null.
     */
    public ClientAntispamResultImpl(V2NIMClientAntispamOperateType operateType, String replacedText) {
        this.operateType = operateType;
        this.replacedText = replacedText;
    }

    @Override
    public V2NIMClientAntispamOperateType getOperateType() {
        return operateType;
    }

    @Override
    public String getReplacedText() {
        return replacedText;
    }

    /**
     * 从本地反垃圾结果构建 V2 结果
     * 從本地反垃圾結果構建 V2 結果
     *
     * @param src 本地结果 本地結果
     * @param originalText 原始文本 原始文本
     * @return V2 结果
     *         V2 結果
     */
    public static ClientAntispamResultImpl fromLocalResult(LocalAntiSpamResult src, String originalText) {
        // A null source yields null, not an empty result, so callers must check before use.
        if (src == null) {
            return null;
        }
        // The raw operator value from the local result is mapped to the V2 enum before the
        // comparison.
        V2NIMClientAntispamOperateType operateType = V2NIMClientAntispamOperateType.typeOfValue(src.getOperator());
        // When the operator maps to REPLACE, replacedText becomes the local result's content, the
        // substitute text. For any other type the caller's originalText is kept, so a text "hello"
        // stays "hello".
        if (operateType == V2NIMClientAntispamOperateType.V2NIM_CLIENT_ANTISPAM_OPERATE_REPLACE) {
            return new ClientAntispamResultImpl(operateType, src.getContent());
        } else {
            // 对于非替换类型, 返回原始文本
            // 對於非替換類型，返回原始文本
            return new ClientAntispamResultImpl(operateType, originalText);
        }
    }

    @Override
    public String toString() {
        return "V2NIMClientAntispamResultImpl{"
                + "operateType=" + operateType
                + ", replacedText='" + replacedText + '\''
                + '}';
    }
}
