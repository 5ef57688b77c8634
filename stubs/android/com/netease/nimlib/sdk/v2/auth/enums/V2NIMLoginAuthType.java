// Stand-in for the NetEase IM SDK, written from the calls of the first commit's V2NIMLoginOption.
package com.netease.nimlib.sdk.v2.auth.enums;

public enum V2NIMLoginAuthType {
}
