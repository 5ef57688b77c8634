/*
 * Declares one method that injects dependencies into a TravelListFragment instance.
 */
package com.quabevel.stickee.ui.help;

public interface TravelListFragment_GeneratedInjector {
  void injectTravelListFragment(TravelListFragment travelListFragment);
}
