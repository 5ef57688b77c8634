// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2.message.attachment;

/** Received ones are filled by Gson from the relay's answer. */
public class V2NIMMessageImageAttachment extends V2NIMMessageAttachment {
    private String url, path, name;
    private int width, height;

    public V2NIMMessageImageAttachment(String url, String path, String name, int width, int height) {
        this.url = url;
        this.path = path;
        this.name = name;
        this.width = width;
        this.height = height;
    }

    /** A data: URL of the picture as the relay keeps it; null on the sender's own new message */
    public String getUrl() {
        return url;
    }

    /** The file on the sending device; null on received messages */
    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
