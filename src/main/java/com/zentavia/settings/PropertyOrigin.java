/*
 * Two property origins with a test for each; PropertyMeta starts at Cloud.
 */
package com.zentavia.settings;

public enum PropertyOrigin {
  Local, Cloud;

  public boolean isLocal() {
    return this == PropertyOrigin.Local;
  }

  public boolean isCloud() {
    return this == PropertyOrigin.Cloud;
  }
}
