/*
 * Declares one method that injects dependencies into a TravelListEditFragment instance.
 */
package com.quabevel.stickee.ui.help;

public interface TravelListEditFragment_GeneratedInjector {
  void injectTravelListEditFragment(TravelListEditFragment travelListEditFragment);
}
