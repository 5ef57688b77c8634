/*
 * Declares one method that injects dependencies into a LoginFragment instance.
 */
package com.quabevel.stickee.ui.login;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
