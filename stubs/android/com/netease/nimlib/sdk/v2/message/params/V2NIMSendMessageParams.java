// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2.message.params;

/** The stand-in sends every message alike, so the parameters carry nothing. */
public class V2NIMSendMessageParams {
    private V2NIMSendMessageParams() {
    }

    public static final class V2NIMSendMessageParamsBuilder {
        private V2NIMSendMessageParamsBuilder() {
        }

        public static V2NIMSendMessageParamsBuilder builder() {
            return new V2NIMSendMessageParamsBuilder();
        }

        public V2NIMSendMessageParams build() {
            return new V2NIMSendMessageParams();
        }
    }
}
