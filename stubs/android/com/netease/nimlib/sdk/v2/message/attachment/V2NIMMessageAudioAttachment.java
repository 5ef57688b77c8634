// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2.message.attachment;

/** Told apart by the app's last-message text; the stand-in sends no audio, so none is made. */
public class V2NIMMessageAudioAttachment extends V2NIMMessageAttachment {
    private long duration;

    /** ms */
    public long getDuration() {
        return duration;
    }
}
