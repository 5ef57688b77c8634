/*
 * Declares one method that injects dependencies into a TravelListInfoFragment instance.
 */
package com.quabevel.stickee.ui.help;

public interface TravelListInfoFragment_GeneratedInjector {
  void injectTravelListInfoFragment(TravelListInfoFragment travelListInfoFragment);
}
