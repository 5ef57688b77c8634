/*
 * Declares one method that injects dependencies into a ChatFragment instance.
 */
package com.quabevel.stickee.ui.msg;

public interface ChatFragment_GeneratedInjector {
  void injectChatFragment(ChatFragment chatFragment);
}
