/*
 * Static checks that decide whether market data is highlighted or visible for the current user.
 * containsHighlight scans the quotes at the market price for the user's own live quotes or for
 * watched trade codes. containsMarketView walks the group ids in the trader role's userGroups
 * property and looks for the market view in those groups. canSeeTradeCode reads its code list from
 * the MyProfile instance, so MyProfile must be initialized first. tradeContainsMyQuote asks
 * PositionScenarios for the user's traded quantity.
 */
package com.zentavia.client.gui.color;

import com.zentavia.client.gui.MyProfile;
import com.zentavia.dx.client.trader.shared.Position;
import com.zentavia.dx.client.trader.shared.PositionScenarios;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.MarketView;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.User;
import com.zentavia.client.model.obj.UserGroup;
import com.zentavia.client.model.obj.UserProperty;
import com.zentavia.client.model.obj.UserRole;
import com.zentavia.comm.CommConstants;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.util.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserPropertyUtils {

   private static Logger log_ = LoggerFactory.getLogger(UserPropertyUtils.class);
   
   /**
    * Depth contains a quote with one of the highlighted trade codes.
    */
   public static boolean containsHighlight(List<String> highlightCodes, MarketDepth depth, String myUsername, List<String> ignoreNH) {
      // The loop stops at the first quote whose price differs from the market price, so only the
      // leading run of quotes at that price is examined.
      List<Quote> quotes = depth.getQuotes();
      Double marketPrice = depth.getMarketPrice();

      if (quotes.isEmpty()) {
         return false;
      }

      if (marketPrice == null) {
         return false;
      }
      
      // Used as a set of live trade codes; the stored value is never read.
      Map<String, String> marketCodes = new HashMap<>();

      // only quotes at the market price are considered.
      for (Quote quote : quotes) {
         if (quote.getPrice().doubleValue() != marketPrice.doubleValue()) {
            break;
         }
         // A quote flagged as no-highlight still counts when its trade code is listed in ignoreNH.
         if (!quote.getNoHighlight() || (ignoreNH != null && ignoreNH.contains(quote.getTradeCode()))) {
            String traderName = quote.getTraderUsername() == null ? "" : quote.getTraderUsername();

            // if our quote is on a live market, highlight.
            // if our quote is on a futures market, only highlight if not in a terminal state
            if (CommonUtil.softEquals(traderName, myUsername)) {
               if (!quote.getProduct().getType().isFuture()) {
                  return true;
               } else if (quote.getState() != null && !quote.getState().isTerminal()) {
                  return true;
               }
            }

            // and now keep track of trade codes too
            if (quote.getState() != null && !quote.getState().isTerminal()) {
               marketCodes.put(quote.getTradeCode(), "test");
            }
         }
      }
      
      for (String highlightCode : highlightCodes) {
         if (marketCodes.containsKey(highlightCode)) {
            return true;
         }
      }
      
      return false;
   }
   
   public static boolean containsMarketView(User user, MarketView mv, List<UserGroup> userGroups) {

      if (user == null) {
         return false;
      }
      
      if (mv == null) {
         return false;
      }
      
      
      // Group membership is read only from the Trader role.
      UserRole role = user.findRole(CommConstants.Domain.Trader.toString());
      if (role == null) {
         return false;
      }

      UserProperty property = role.findProperty(DxProperty.userGroups.toString());
      if (property == null || property.getValue().trim().isEmpty()) {
         return false;
      }
      
      // marketview contained in group we belong to?
      UserGroup userGroup = null;
      // For example, "3,7" checks group 3 and then group 7. Tokens are parsed as they stand, so
      // "3, 7" throws NumberFormatException on " 7".
      StringTokenizer st = new StringTokenizer(property.getValue(), ",");
      while (st.hasMoreTokens()) {
         long usergroupid = Long.parseLong(st.nextToken());
         userGroup = null;
         for (UserGroup eachUserGroup : userGroups) {
            if (usergroupid == eachUserGroup.getId()) {
               userGroup = eachUserGroup;
               break;
            }
         }

         // userGroup is reset for each token. An id not found among userGroups is skipped.
         if (userGroup == null) {
            continue;
         }
         
         Set<MarketView> marketViews = userGroup.getGroupMarkets();
         for (MarketView marketView : marketViews) {
            // Ids are compared by their int values, not by reference to the boxed objects.
            if (marketView.getId().intValue() == mv.getId().intValue()) {
               return true;
            }
         }
      }
      
      return false;
   }
   
   public static boolean canSeeTradeCode(Quote quote) {
      if (quote == null) {
         return false;
      }

      String tradeCode = quote.getTradeCode();
      if (tradeCode == null || tradeCode.isEmpty()) {
         return false;
      }

      return canSeeTradeCode(tradeCode);
   }
   
   public static boolean canSeeTradeCode(String tradeCode) {
      // The list is reread on every call and matching is exact and case-sensitive. For example,
      // "AB,CD" with trade code "CD" gives true.
      StringTokenizer st = new StringTokenizer(MyProfile.getInstance().getCanSeeTradeCodes(), ",");
      while (st.hasMoreTokens()) {
         String highlightCode = st.nextToken();
         if (tradeCode.equals(highlightCode)) {
            return true;
         }
      }
      
      return false;
   }
   
   /**
    * Depth contains a trade involving one of my quotes.
    */
   public static boolean tradeContainsMyQuote(MarketDepth depth, String myUsername) {
      // The result is true only when the traded quantity reported for the user's trades in this
      // depth is above zero.
      Position posDepth = PositionScenarios.myTrades(depth, myUsername, true);
      double myTradingQty = posDepth.tradedQty();
      return myTradingQty > 0;
   }
}
