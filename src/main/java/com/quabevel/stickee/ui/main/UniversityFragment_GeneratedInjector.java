/*
 * Declares one method that injects dependencies into a UniversityFragment instance.
 */
package com.quabevel.stickee.ui.main;

public interface UniversityFragment_GeneratedInjector {
  void injectUniversityFragment(UniversityFragment universityFragment);
}
