/*
 * Declares one method that injects dependencies into a PasswordValidFragment instance.
 */
package com.quabevel.stickee.ui.login;

public interface PasswordValidFragment_GeneratedInjector {
  void injectPasswordValidFragment(PasswordValidFragment passwordValidFragment);
}
