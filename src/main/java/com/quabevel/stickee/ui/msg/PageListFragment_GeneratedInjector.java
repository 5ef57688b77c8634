/*
 * Declares one method that injects dependencies into a PageListFragment instance.
 */
package com.quabevel.stickee.ui.msg;

public interface PageListFragment_GeneratedInjector {
  void injectPageListFragment(PageListFragment pageListFragment);
}
