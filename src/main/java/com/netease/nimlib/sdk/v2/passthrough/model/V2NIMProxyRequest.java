/*
 * Describes a pass-through proxy request: an optional zone, a fixed path, a method, and optional
 * header and body strings. The shorter public constructors chain down to the five-argument one,
 * filling in a null zone, POST, and null header and body. Builder wraps one such instance and
 * mutates it through the setters. Nothing in the constructors or setters checks any value; all the
 * rules live in isValid.
 */
package com.netease.nimlib.sdk.v2.passthrough.model;

import android.text.TextUtils;

import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.util.JsonHelper;
import com.netease.nimlib.sdk.v2.passthrough.enums.V2NIMProxyRequestMethod;

import java.io.Serializable;

/**
 * 透传代理-请求
 */
public class V2NIMProxyRequest implements Serializable {

    private static final String TAG = "V2NIMProxyRequest";

    /**
     * 访问到指定的zone
     */
    private String zone;

    /**
     * 请求的path
     */
    private final String path;

    /**
     * 请求的method
     */
    private V2NIMProxyRequestMethod method = V2NIMProxyRequestMethod.V2NIM_PROXY_REQUEST_METHOD_POST;

    /**
     * 请求的header
     */
    private String header;

    /**
     * 请求的body
     */
    private String body;

    private V2NIMProxyRequest() {
        path = null;
        method = V2NIMProxyRequestMethod.V2NIM_PROXY_REQUEST_METHOD_POST;
    }

    public V2NIMProxyRequest(String zone, String path, V2NIMProxyRequestMethod method, String header, String body) {
        this.zone = zone;
        this.path = path;
        this.method = method;
        this.header = header;
        this.body = body;
    }

    public V2NIMProxyRequest(String path, V2NIMProxyRequestMethod method, String header, String body) {
        this(null, path, method, header, body);
    }

    public V2NIMProxyRequest(String path, String header, String body) {
        this(path, V2NIMProxyRequestMethod.V2NIM_PROXY_REQUEST_METHOD_POST, header, body);
    }

    public V2NIMProxyRequest(String path) {
        this(path, null, null);
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getPath() {
        return path;
    }

    public V2NIMProxyRequestMethod getMethod() {
        // A null method, which the five-argument constructor or setMethod(null) can store, reads
        // as POST, so callers and isValid never see null here.
        return method == null ? V2NIMProxyRequestMethod.V2NIM_PROXY_REQUEST_METHOD_POST : method;
    }

    public void setMethod(V2NIMProxyRequestMethod method) {
        this.method = method;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Checks the rules in order and stops at the first failure, logging a warning that names it.
     * The path must be non-empty, GET must have no body, POST and PUT must have a body, and a
     * non-empty header must be JSON. Other methods skip the body checks, and a null or empty
     * header always passes. For example, new V2NIMProxyRequest("/a") is POST with a null body, so
     * it fails the POST rule until a body is set.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(path)) {
            NimLog.warn(TAG, "path is empty");
            return false;
        }
        // getMethod is used rather than the field so that a null method is judged as POST.
        if (getMethod() == V2NIMProxyRequestMethod.V2NIM_PROXY_REQUEST_METHOD_GET) {
            if (!TextUtils.isEmpty(body)) {
                NimLog.warn(TAG, "body is not empty when method is GET");
                return false;
            }
        }
        if (getMethod() == V2NIMProxyRequestMethod.V2NIM_PROXY_REQUEST_METHOD_POST) {
            if (TextUtils.isEmpty(body)) {
                NimLog.warn(TAG, "body is empty when method is POST");
                return false;
            }
        }
        if (getMethod() == V2NIMProxyRequestMethod.V2NIM_PROXY_REQUEST_METHOD_PUT) {
            if (TextUtils.isEmpty(body)) {
                NimLog.warn(TAG, "body is empty when method is PUT");
                return false;
            }
        }
        if (!TextUtils.isEmpty(header)) {
            if (!JsonHelper.isJson(header)) {
                NimLog.warn(TAG, "header is not json");
                return false;
            }
        }
        return true;
    }

    /**
     * Wraps a single request created from the path with POST and no header or body; every
     * with-call changes that same object.
     */
    public static class Builder {
        private final V2NIMProxyRequest params;

        public Builder(String path) {
            this.params = new V2NIMProxyRequest(path);
        }

        public Builder withZone(String zone) {
            params.setZone(zone);
            return this;
        }

        public Builder withMethod(V2NIMProxyRequestMethod method) {
            params.setMethod(method);
            return this;
        }

        public Builder withHeader(String header) {
            params.setHeader(header);
            return this;
        }

        public Builder withBody(String body) {
            params.setBody(body);
            return this;
        }

        /**
         * Returns the wrapped instance itself, not a copy, so with-calls after build, or a second
         * build, change and share the same request.
         */
        public V2NIMProxyRequest build() {
            return params;
        }
    }
}
