/*
 * Declares one method that injects dependencies into a TravelFilterFragment instance.
 */
package com.quabevel.stickee.ui.help;

public interface TravelFilterFragment_GeneratedInjector {
  void injectTravelFilterFragment(TravelFilterFragment travelFilterFragment);
}
