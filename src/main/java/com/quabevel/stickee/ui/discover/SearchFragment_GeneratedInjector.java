/*
 * Declares one method that injects dependencies into a SearchFragment instance.
 */
package com.quabevel.stickee.ui.discover;

public interface SearchFragment_GeneratedInjector {
  void injectSearchFragment(SearchFragment searchFragment);
}
