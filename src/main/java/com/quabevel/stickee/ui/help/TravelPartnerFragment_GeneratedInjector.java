/*
 * Declares one method that injects dependencies into a TravelPartnerFragment instance.
 */
package com.quabevel.stickee.ui.help;

public interface TravelPartnerFragment_GeneratedInjector {
  void injectTravelPartnerFragment(TravelPartnerFragment travelPartnerFragment);
}
