// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2.message.attachment;

import java.io.Serializable;

public abstract class V2NIMMessageAttachment implements Serializable {
}
