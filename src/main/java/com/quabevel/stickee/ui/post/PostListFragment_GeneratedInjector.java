/*
 * Declares one method that injects dependencies into a PostListFragment instance.
 */
package com.quabevel.stickee.ui.post;

public interface PostListFragment_GeneratedInjector {
  void injectPostListFragment(PostListFragment postListFragment);
}
