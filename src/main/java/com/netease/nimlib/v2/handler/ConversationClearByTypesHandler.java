/*
 * Same flow as ConversationClearHandler; the clear type in the response decides what is cleared.
 */
package com.netease.nimlib.v2.handler;

public class ConversationClearByTypesHandler extends ConversationClearHandler {
}
