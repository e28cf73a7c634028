/*
 * Holds the running client's profile as a single shared instance: the domain it runs in, which
 * trade codes it may see, its auction rights and the logged-in user. getInstance returns null
 * until initialize is called, and the static isAdmin, isBroker, isTrader, isLoadTester and
 * isSuperDuperBroker helpers go through getInstance, so they throw NullPointerException before
 * that call. The class also builds the path of the properties file for the current domain. The
 * user object exists only between userLoggedIn and userLoggedOut, and updateUserInfo has no effect
 * outside that window.
 */
package com.zentavia.client.gui;

import com.zentavia.client.gui.prefs.CustomPropertiesLoader;
import com.zentavia.client.gui.swing.settings.Settings;
import com.zentavia.client.model.obj.User;
import com.zentavia.client.model.obj.UserRole;
import com.zentavia.comm.CommConstants.Domain;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.AuctionPermission;
import com.zentavia.util.FileUtil;

import java.io.File;

public class MyProfile {
   /**
    * Set only by initialize and null until then.
    */
   private static MyProfile instance_;
   private Domain domain_;
   private boolean superBroker;
   /**
    * Comma-separated trade codes matched exactly by UserPropertyUtils.canSeeTradeCode; an empty
    * string matches nothing.
    */
   private String canSeeTradeCodes_ = "";
   private String tradeCode_ = "";
   private boolean canAuction_ = false;
   private boolean startParticipationFlashing_ = false;
   private AuctionPermission auctionPermission_;
   private User user_;
   
   public static MyProfile getInstance() {
      return instance_;
   }

   /**
    * Replaces any earlier instance, so values set on the old instance are lost.
    */
   public static void initialize(Domain domain) {
      instance_ = new MyProfile();
      instance_.setDomain(domain);
   }
   
   /**
    * True only when the user has a Trader role whose named property is true; a null user or a
    * missing role gives false.
    */
   public static boolean isUserPropertySet(User user, String propertyName) {
      if (user != null) {
         UserRole trdRole = user.findRole(Domain.Trader.toString());
         return trdRole != null  && trdRole.propertyTrue(propertyName);
      }

      return false;
   }
   
   public Domain getDomain() {
      return domain_;
   }
   
   public static boolean isAdmin() {
      return getInstance().getDomain() == Domain.Admin;
   }
   
   public static boolean isBroker() {
      return getInstance().getDomain() == Domain.Broker;
   }
   
   /**
    * Reads the Broker role of the current user, so it throws NullPointerException when no user is
    * logged in.
    */
   public static boolean isSuperDuperBroker() {
      UserRole roleBroker = getInstance().getUser().findRole(Domain.Broker.toString());
      return roleBroker != null && roleBroker.propertyTrue(DxProperty.canBlockBook.toString());
   }
   
   public static boolean isTrader() {
      return getInstance().getDomain() == Domain.Trader;
   }
   
   public static boolean isLoadTester() {
      return getInstance().getDomain() == Domain.Loadtester;
   }

   public void setDomain(Domain domain) {
      domain_ = domain;
   }
   
   public boolean isSuperBroker() {
      return superBroker;
   }

   public void setSuperBroker(boolean superBroker) {
      this.superBroker = superBroker;
   }

   public String getCanSeeTradeCodes() {
      return canSeeTradeCodes_;
   }

   public void setCanSeeTradeCodes(String canSeeTradeCodes) {
      canSeeTradeCodes_ = canSeeTradeCodes;
   }
   
   public String getTradeCode() {
      return tradeCode_;
   }

   public void setTradeCode(String tradeCode) {
      tradeCode_ = tradeCode;
   }

   /**
    * Either source grants auction rights: the boolean flag, or a permission that is present and
    * not None.
    */
   public boolean canAuction() {
      // first try old property, then new auction property.
      return canAuction_ || (auctionPermission_ != null && !auctionPermission_.isNone());
   }

   public void setCanAuction(boolean canAuction) {
      canAuction_ = canAuction;
   }
   
   /**
    * Puts the name in the settings directory and adds the extension, so "zentavia" becomes
    * <settingsDir>/zentavia.properties.
    */
   public static String createPropertyFilename(String filename) {
      String userDir = FileUtil.createSettingsDirectory();
      return userDir + File.separator + filename  + ".properties";
   }
   
   /**
    * Admin and load tester both fall to the a2 branch. For example, a broker with PROP_SUFFIX
    * "uat" and no custom name gets zentaviab2-uat.properties.
    */
   public static String myPropertyFilename() {
      String name = "zentavia";
      
      if (isBroker()) {
         name += "b2";
      } else if (isTrader()) {
         name += "t2";
      } else {
         name += "a2";
      }
      
      if (Settings.PROP_SUFFIX != null && !Settings.PROP_SUFFIX.trim().isEmpty()) {
         name += "-" + Settings.PROP_SUFFIX;
      }
      
      CustomPropertiesLoader custom = new CustomPropertiesLoader();
      // The custom name comes after the environment suffix; an empty name adds nothing.
      if (!custom.getName().isEmpty()) {
         name += "-" + custom.getName();
      }
      
      return createPropertyFilename(name);
   }
   
   /**
    * Uses the same suffix rule as myPropertyFilename, with a leading dash, or returns an empty
    * string when the suffix is null or blank.
    */
   public String getEnvironment() {
      if (Settings.PROP_SUFFIX != null && !Settings.PROP_SUFFIX.trim().isEmpty()) {
         return "-" + Settings.PROP_SUFFIX;
      }

      return "";
      
   }

   public boolean getStartParticipationFlashing() {
      return startParticipationFlashing_;
   }

   public void setStartParticipationFlashing(boolean startParticipationFlashing) {
      this.startParticipationFlashing_ = startParticipationFlashing;
   }

   /**
    * Never returns null; a permission that was never set is reported as None.
    */
   public AuctionPermission getAuctionPermission() {
      if (auctionPermission_ != null) {
         return auctionPermission_;
      }

      return AuctionPermission.None;
   }

   public void setAuctionPermission(AuctionPermission auctionPermission) {
      this.auctionPermission_ = auctionPermission;
   }
   
   /**
    * Ignored when no user is logged in, so info that arrives after logout does not restore the
    * user.
    */
   public void updateUserInfo(User newUserInfo) {
      if (isUserLoggedIn()) {
         user_ = newUserInfo;
      }
   }

   private boolean isUserLoggedIn() {
      return user_ != null;
   }

   /**
    * Starts with an empty User, which updateUserInfo later replaces.
    */
   public void userLoggedIn() {
      user_ = new User();
   }

   public void userLoggedOut() {
      this.user_ = null;
   }

   public User getUser() {
      return user_;
   }
}
