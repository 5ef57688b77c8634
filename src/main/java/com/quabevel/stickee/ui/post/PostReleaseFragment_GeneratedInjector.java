/*
 * Declares one method that injects dependencies into a PostReleaseFragment instance.
 */
package com.quabevel.stickee.ui.post;

public interface PostReleaseFragment_GeneratedInjector {
  void injectPostReleaseFragment(PostReleaseFragment postReleaseFragment);
}
