/*
 * Declares one method that injects dependencies into a TravelFlightFragment instance.
 */
package com.quabevel.stickee.ui.help;

public interface TravelFlightFragment_GeneratedInjector {
  void injectTravelFlightFragment(TravelFlightFragment travelFlightFragment);
}
