/*
 * Three effect levels; PropertyMeta starts at Immediate, which has no test method.
 */
package com.zentavia.settings;

public enum TakenEffect {
  Immediate, Logoff, Restart;

  public boolean isLogoff() {
    return this == Logoff;
  }

  public boolean isRestart() {
    return this == Restart;
  }
}
