/*
 * Ids that the bindings' setVariable methods compare to route a state object.
 */
package com.elvalia.billinguilib;

public class BindingVariables {
  public static final int onboardingItemVariableId=17;
  public static final int stateVariableId=42;
}
