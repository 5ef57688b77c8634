/*
 * Declares one method that injects dependencies into a PasswordSetFragment instance.
 */
package com.quabevel.stickee.ui.login;

public interface PasswordSetFragment_GeneratedInjector {
  void injectPasswordSetFragment(PasswordSetFragment passwordSetFragment);
}
