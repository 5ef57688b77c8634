/*
 * Declares one method that injects dependencies into a LoginActivity instance.
 */
package com.quabevel.stickee.ui.activity;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
