/*
 * Named view holding a set of MarketEntry objects, with a display name, an emoji, a DynamicRule
 * and an electronic flag. toString prints the name, the id and the entry count.
 */
package com.zentavia.htx.common.dto;

import java.io.Serializable;
import java.util.Set;

public class MarketView implements Serializable {
  private static final long serialVersionUID = 1L;

  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(name_).append(" ").append(id_);
    // Counts zero if the entries were never set, because the field has no default.
    sb.append(" ").append(entries_ == null ? 0 : entries_.size()).append(" entries");
    return sb.toString();
  }

  private Long id_;
  private String name_;
  private String displayName_;
  private String emoji_;
  /**
   * MarketEntry defines no equals or hashCode, so in a hash-based set two entries with identical
   * fields stay separate members. getEntries returns this set itself, so callers' changes show
   * here.
   */
  private Set<MarketEntry> entries_;

  private DynamicRule dynamicRule_;

  private boolean electronic_;

  public String getName() {
    return this.name_;
  }

  public void setName(String name) {
    this.name_ = name;
  }

  public Set<MarketEntry> getEntries() {
    return this.entries_;
  }

  public void setEntries(Set<MarketEntry> entries) {
    this.entries_ = entries;
  }

  public Long getId() {
    return this.id_;
  }

  public void setId(Long id) {
    this.id_ = id;

  }

  public boolean getElectronic() {
    return this.electronic_;
  }

  public void setElectronic(boolean electronic) {
    this.electronic_ = electronic;
  }

  public DynamicRule getDynamicRule() {
    return dynamicRule_;
  }

  public void setDynamicRule(DynamicRule dynamicRule) {
    this.dynamicRule_ = dynamicRule;
  }

  public String getEmoji() {
    return this.emoji_;
  }

  public void setEmoji(String emoji) {
    this.emoji_ = emoji;
  }

  public String getDisplayName() {
    return this.displayName_;
  }

  public void setDisplayName(String displayName) {
    this.displayName_ = displayName;
  }
}
