/*
 * Declares one method that injects dependencies into a TravelBannerFragment instance.
 */
package com.quabevel.stickee.ui.help;

public interface TravelBannerFragment_GeneratedInjector {
  void injectTravelBannerFragment(TravelBannerFragment travelBannerFragment);
}
