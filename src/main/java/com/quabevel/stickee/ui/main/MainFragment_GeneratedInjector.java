/*
 * Declares one method that injects dependencies into a MainFragment instance.
 */
package com.quabevel.stickee.ui.main;

public interface MainFragment_GeneratedInjector {
  void injectMainFragment(MainFragment mainFragment);
}
