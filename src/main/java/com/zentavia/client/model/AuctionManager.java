/*
 * Static helpers that build a new client-side auction with default timing and flags, parse
 * duration and preview strings with fallbacks, test start times and states, and fold server
 * updates into a local auction. createNewAuction draws on the start-time and parse helpers.
 * mergeAuctionWithServerAuction first overwrites the scalar fields through updateAllFields and
 * then merges each server market by id, so the local auction and its market list are changed in
 * place and returned.
 */
package com.zentavia.client.model;

import com.zentavia.client.model.obj.Auction;
import com.zentavia.client.model.obj.AuctionMarket;
import com.zentavia.client.model.obj.Update;
import com.zentavia.htx.common.dto.AuctionFlashing;
import com.zentavia.htx.common.dto.AuctionGroup;
import com.zentavia.htx.common.dto.AuctionState;
import com.zentavia.util.DateHelper;

import java.time.LocalDateTime;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuctionManager
{
  private static Logger log_ = LoggerFactory.getLogger(AuctionManager.class);
  
  /**
   * Defaults are kept as strings and go through parseDuration and parsePreview, which also fall
   * back to them on bad input.
   */
  public static final String DEF_DURATION = "5";
  public static final String DEF_PREVIEW_INTERVAL = "60";
  public static final int    MIN_DURATION = 1;
  public static final int    MIN_INTERVAL_FROM_NOW = 3;
  public static final Integer DEF_SIZE = 5;
  public static final Double DEF_PRICE = 0.0;
  
  /**
   * The start time is rounded from the clock, duration 5 and preview interval 60 come from the
   * string defaults, and the market list starts empty and mutable so later merges can add to it.
   */
  public static Auction createNewAuction(AuctionGroup group)
  {
    Auction auc = new Auction();
    
    auc.setTitle("");
    
    auc.setState(AuctionState.New);
      
    auc.setStartTime(DateHelper.dateFromLocalDateTime(calculateStartTimeFromNow()));
    auc.setDuration(parseDuration(DEF_DURATION));
    auc.setFlashPrices(AuctionFlashing.Enable);
    auc.setAuctionMarkets(new LinkedList<AuctionMarket>());
    auc.setPreviewInterval(parsePreview(DEF_PREVIEW_INTERVAL));
    auc.setAuctionGroup(group);
    auc.setPreviewPrices(false);
    auc.setIndicator(false);
    
    return auc;
  }
  
  /**
   * Rounds down to the top of the current hour, then adds an hour when more than 15 minutes have
   * passed, else 30 minutes: 10:20 gives 11:00, 10:10 gives 10:30, and exactly 10:15 gives 10:30.
   */
  private static LocalDateTime calculateStartTimeFromNow()
  {
    LocalDateTime now = LocalDateTime.now();
    LocalDateTime res = LocalDateTime.now().withMinute(0).withSecond(0).withNano(0);
    
    if (now.getMinute() > 15)
      res = res.plusHours(1);
    else
      res = res.plusMinutes(30);
    
    return res;
  }
  
  public static Long parseDuration(String duration)
  {
    Long res = null;

    try
    {
      // Any parse failure, including a null or non-numeric string, falls back to the default of 5.
      res = Long.parseLong(duration);      
    }
    catch (Exception ex)
    {
      res = Long.parseLong(DEF_DURATION);
    }
    
    return res;
  }
  
  private static Integer parsePreview(String preview)
  {
    Integer res = null;
    
    try
    {
      res = Integer.parseInt(preview);
    }
    catch (Exception ex)
    {
      res = Integer.parseInt(DEF_PREVIEW_INTERVAL);
    }
    
    return res;
  }
  
  public static LocalDateTime calculateStartTime(int hours, int minutes)
  {
    LocalDateTime now     = LocalDateTime.now();
    LocalDateTime result = LocalDateTime.now();
    
    // Keeps today's date and replaces only the time of day with the given hour and minute and zero
    // seconds; out-of-range values make java.time throw.
    return result.withYear(now.getYear()).withMonth(now.getMonthValue()).withDayOfMonth(now.getDayOfMonth()).withHour(hours).withMinute(minutes).withSecond(0).withNano(0);
  }

  // modifies the passed auction and returns an Update
  public static Update updateAuctionMarketsOnly(Auction updated, List<AuctionMarket> amList)
  {
    updated.setAuctionMarkets(amList);
    return new Update(updated);
  }

  public static boolean inOneOf(Auction auc, AuctionState... states)
  {
    // A null state, or an empty states argument, gives false; states are compared by identity,
    // which holds for enum constants.
    if (auc.getState() == null)
      return false;
    
    for (AuctionState st : states)
    {
      if (auc.getState() == st)
        return true;
    }
    
    return false;
  }
  
  /**
   * True while now is no later than three minutes before the start: for a 14:00 start, 13:57:00
   * still passes and 13:57:01 fails.
   */
  public static boolean isStartTimeValid(LocalDateTime startTime)
  {
    LocalDateTime now = LocalDateTime.now();
    
    log_.info("Determine whether current time is after auction startTime (" + startTime + 
        ") with allowance for lead time (" + MIN_INTERVAL_FROM_NOW + " minutes).");
    
    // only the entire minute part of offset is used
    return !now.isAfter(startTime.minusMinutes(MIN_INTERVAL_FROM_NOW));
  }

  // merges the server's fields and auction markets into the local auction
  static Auction mergeAuctionWithServerAuction(Auction localAuction, Auction updateFromServer)
  {
    // Fields are replaced first, so markets are merged into an auction that already carries the
    // server's id and state; a null server market list leaves the local markets untouched.
    localAuction = updateAllFields(localAuction, updateFromServer);

    if (updateFromServer.getAuctionMarkets() != null)
    for (AuctionMarket am : updateFromServer.getAuctionMarkets())
    {
      mergeAuctionWithServerAuctionMarket(localAuction, am);
    }

    return localAuction;
  }

  // returns the localauction with all the fields updated, the auctionmarkets are untouched
  public static Auction updateAllFields(Auction localAuction, Auction updateFromServer)
  {
    localAuction.setId(updateFromServer.getId());
    localAuction.setState(updateFromServer.getState());
    localAuction.setStartTime(updateFromServer.getStartTime());
    localAuction.setDuration(updateFromServer.getDuration());
    localAuction.setFlashPrices(updateFromServer.getFlashPrices());
    localAuction.setPreviewInterval(updateFromServer.getPreviewInterval());
    localAuction.setPreviewPrices(updateFromServer.getPreviewPrices());
    localAuction.setIndicator(updateFromServer.getIndicator());
    localAuction.setAuctionGroup(updateFromServer.getAuctionGroup());
    localAuction.setObjectState(updateFromServer.getObjectState());
    localAuction.setTitle(updateFromServer.getTitle());

    return localAuction;
  }


  static Auction mergeAuctionWithServerAuctionMarket(Auction localAuction, AuctionMarket updateFromServer)
  {
    // A server market whose id is not found locally is appended as the same object, whatever its
    // object state; a known one is removed on DELETED and updated in place otherwise.
    AuctionMarket foundLocal = localAuction.findAuctionMarket(updateFromServer.getId());

    if (foundLocal == null)
    {
      localAuction.getAuctionMarkets().add(updateFromServer);
    }
    else
    {
      switch (updateFromServer.getObjectState())
      {
        // the server wants this auction market to be removed
        case DELETED:
        {
          // The iterator's remove drops the match during the walk without a concurrent
          // modification error; the loop stops at the first match.
          Iterator<AuctionMarket> marketIterator = localAuction.getAuctionMarkets().iterator();
          AuctionMarket candidate;
          while(marketIterator.hasNext())
          {
              candidate = marketIterator.next();
              if (candidate.getId() == updateFromServer.getId() ) 
              {
                  marketIterator.remove();
                  break;
              }
          }        
          break;
        }

        case MERGED:
        case NEW:
        default:
        {
          foundLocal.updateFromOther(updateFromServer);
          break;
        }
      }
    }
    return localAuction;
  }

}
