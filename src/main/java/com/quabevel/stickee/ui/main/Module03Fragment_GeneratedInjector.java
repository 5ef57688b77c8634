/*
 * Declares one method that injects dependencies into a Module03Fragment instance.
 */
package com.quabevel.stickee.ui.main;

public interface Module03Fragment_GeneratedInjector {
  void injectModule03Fragment(Module03Fragment module03Fragment);
}
