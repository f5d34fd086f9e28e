/*
 * Injection contract that Hilt_MyHmsMessagingService casts its generated component to.
 */
package com.dorvoria.mobilewallet.services;

public interface ServiceInjector {
  void injectMembers(MyHmsMessagingService myHmsMessagingService);
}
