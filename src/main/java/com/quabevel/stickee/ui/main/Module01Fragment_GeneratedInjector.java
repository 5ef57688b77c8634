/*
 * Declares one method that injects dependencies into a Module01Fragment instance.
 */
package com.quabevel.stickee.ui.main;

public interface Module01Fragment_GeneratedInjector {
  void injectModule01Fragment(Module01Fragment module01Fragment);
}
