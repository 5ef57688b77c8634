/*
 * Declares one method that injects dependencies into a TravelSearchFragment instance.
 */
package com.quabevel.stickee.ui.help;

public interface TravelSearchFragment_GeneratedInjector {
  void injectTravelSearchFragment(TravelSearchFragment travelSearchFragment);
}
