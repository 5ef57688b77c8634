/*
 * Declares one method that injects dependencies into a TopicDetailFragment instance.
 */
package com.quabevel.stickee.ui.post;

public interface TopicDetailFragment_GeneratedInjector {
  void injectTopicDetailFragment(TopicDetailFragment topicDetailFragment);
}
