/*
 * Declares one method that injects dependencies into a PostInfoFragment instance.
 */
package com.quabevel.stickee.ui.post;

public interface PostInfoFragment_GeneratedInjector {
  void injectPostInfoFragment(PostInfoFragment postInfoFragment);
}
