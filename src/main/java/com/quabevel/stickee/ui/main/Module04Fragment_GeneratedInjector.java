/*
 * Declares one method that injects dependencies into a Module04Fragment instance.
 */
package com.quabevel.stickee.ui.main;

public interface Module04Fragment_GeneratedInjector {
  void injectModule04Fragment(Module04Fragment module04Fragment);
}
