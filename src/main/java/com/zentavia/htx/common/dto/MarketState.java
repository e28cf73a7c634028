package com.zentavia.htx.common.dto;

/**
 * An Indicator for the state of a market.
 */
public enum MarketState {
  OPEN("OPEN"), DELETED("DELETED"), SUSPENDED("SUSPENDED");

  /**
   * Returns the MarketState for a given name.
   * 
   * @param name The name of the market state.
   * @return the MarketState value for the given name.
   */
  public static MarketState valueFromName(String name) {
    for (MarketState state : values()) {
      if (state.getName().equals(name)) {
        return state;
      }
    }

    return null;
  }

  /** The name. */
  private String name_;

  /**
   * Constructor.
   * 
   * @param name name.
   */
  private MarketState(String name) {
    name_ = name;
  }

  /**
   * Gets the name.
   * 
   * @return the name.
   */
  public String getName() {
    return name_;
  }

  /**
   * Queries if the market state is open.
   * 
   * @return true if the market state is open, false otherwise.
   */
  public boolean isOpen() {
    return (this == OPEN);
  }

  /**
   * Queries if the market state is deleted.
   * 
   * @return true if the market state is deleted, false otherwise.
   */
  public boolean isDeleted() {
    return (this == DELETED);
  }

  /**
   * Queries if the market state is suspended.
   * 
   * @return true if the market state is suspended, false otherwise.
   */
  public boolean isSuspended() {
    return (this == SUSPENDED);
  }
}
