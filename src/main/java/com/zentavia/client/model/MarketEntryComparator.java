/*
 * Orders market entries by line number and, on equal lines, by the first security's maturity.
 */
package com.zentavia.client.model;

import com.zentavia.client.model.obj.MarketEntry;

import java.io.Serializable;
import java.util.Comparator;

public class MarketEntryComparator
  implements
    Comparator<MarketEntry>,
    Serializable
{
  private static final long serialVersionUID = 1l;

  @Override
  public int compare(MarketEntry e1, MarketEntry e2)
  {
    if (e1.getLineNumber() != e2.getLineNumber())
    {
      return Integer.valueOf(e1.getLineNumber()).compareTo(e2.getLineNumber());
    }
    // Null maturities sort first; when both maturities are null the entries compare equal.
    if (e1.getSecurity1().getMaturity() == null)
    {
      return e2.getSecurity1().getMaturity() == null ? 0 : -1;
    }
    if (e2.getSecurity1().getMaturity() == null)
    {
      return 1;
    }
    // With equal line numbers and both maturities set, the maturities' own ordering decides.
    return e1.getSecurity1().getMaturity().compareTo(e2.getSecurity1().getMaturity());
  }
  

}
