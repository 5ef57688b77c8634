/*
 * Immutable result of sending a message: the sent message, the server antispam result string and
 * the client antispam result object. All three are stored as passed and exposed through read-only
 * getters.
 */
package com.netease.nimlib.v2.message.result;

import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.message.result.V2NIMClientAntispamResult;
import com.netease.nimlib.sdk.v2.message.result.V2NIMSendMessageResult;

/**
 * V2 发送消息结果实现
 * V2 發送消息結果實現
 */
public class SendMessageResultImpl implements V2NIMSendMessageResult {

    private final V2NIMMessage message;
    private final String antispamResult;
    private final V2NIMClientAntispamResult clientAntispamResult;

    /**
     * Unlike the modify result there is no error code. Arguments are not checked, so any of them
     * may be null.
     */
    public SendMessageResultImpl(V2NIMMessage message,
                                 String antispamResult,
                                 V2NIMClientAntispamResult clientAntispamResult
    ) {
        this.message = message;
        this.antispamResult = antispamResult;
        this.clientAntispamResult = clientAntispamResult;
    }

    @Override
    public V2NIMMessage getMessage() {
        return message;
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
     * A null field prints as the text null, so a missing client antispam result shows as 'null' in
     * quotes.
     */
    @Override
    public String toString() {
        return "V2NIMSendMessageResultImpl{" +
                "message=" + message +
                ", antispamResult='" + antispamResult + '\'' +
                ", clientAntispamResult='" + clientAntispamResult + '\'' +
                '}';
    }
}
