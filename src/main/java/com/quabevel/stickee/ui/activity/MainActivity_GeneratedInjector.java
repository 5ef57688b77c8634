/*
 * Declares one method that injects dependencies into a MainActivity instance.
 */
package com.quabevel.stickee.ui.activity;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
