/*
 * Immutable, serializable pair of header and body strings for a pass-through proxy reply; both are
 * set once in the public constructor and only read afterwards, and toString prints both in full.
 */
package com.netease.nimlib.sdk.v2.passthrough.model;

import java.io.Serializable;

/**
 * v2透传代理的回应
 */
public class V2NIMProxyResponse implements Serializable {

    /**
     * 同步的header（json string）
     */
    private final String header;

    /**
     * 同步的body（json string）
     */
    private final String body;

    public V2NIMProxyResponse(String header, String body) {
        this.header = header;
        this.body = body;
    }

    private V2NIMProxyResponse() {
        this.header = null;
        this.body = null;
    }

    public String getHeader() {
        return header;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "V2NIMProxyResponse{" +
                "header='" + header + '\'' +
                ", body='" + body + '\'' +
                '}';
    }
}
