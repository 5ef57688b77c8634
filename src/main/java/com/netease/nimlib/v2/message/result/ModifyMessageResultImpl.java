/*
 * Immutable result of a message modification. It bundles the modified message, an integer error
 * code, the server antispam result as a string and the client antispam result object. Values are
 * stored as given and returned unchanged by the getters.
 */
package com.netease.nimlib.v2.message.result;

import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.message.result.V2NIMClientAntispamResult;
import com.netease.nimlib.sdk.v2.message.result.V2NIMModifyMessageResult;

/**
 * V2 修改消息结果实现
 * V2 修改消息結果實現
 */
public class ModifyMessageResultImpl implements V2NIMModifyMessageResult {

    private final V2NIMMessage message;
    private final int errorCode;
    private final String antispamResult;
    private final V2NIMClientAntispamResult clientAntispamResult;

    /**
     * No argument is checked: the message and both antispam values may be null, and errorCode is
     * kept as the raw int.
     */
    public ModifyMessageResultImpl(V2NIMMessage message,
                                   int errorCode,
                                   String antispamResult,
                                   V2NIMClientAntispamResult clientAntispamResult
    ) {
        this.message = message;
        this.errorCode = errorCode;
        this.antispamResult = antispamResult;
        this.clientAntispamResult = clientAntispamResult;
    }

    @Override
    public V2NIMMessage getMessage() {
        return message;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getAntispamResult() {
        return antispamResult;
    }

    @Override
    public V2NIMClientAntispamResult getClientAntispamResult() {
        return clientAntispamResult;
    }

    /**
     * The client antispam object is printed through its own toString, wrapped in quotes like the
     * string field.
     */
    @Override
    public String toString() {
        return "V2NIMModifyMessageResult{" +
                "message=" + message +
                ", errorCode=" + errorCode +
                ", antispamResult='" + antispamResult + '\'' +
                ", clientAntispamResult='" + clientAntispamResult + '\'' +
                '}';
    }
}
