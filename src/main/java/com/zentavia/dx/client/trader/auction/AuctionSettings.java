/*
 * Constants for auction widgets: a countdown interval in seconds, button size, and a purple color.
 */
package com.zentavia.dx.client.trader.auction;

import java.awt.Color;

public class AuctionSettings {

  public static final int COUNT_DOWN_SEC_INTERVAL = 90;
  public static int BUTTON_WIDTH = 60;
  public static int BUTTON_HEIGHT = 20;
  public static Color PURPLE = new Color(163, 10, 189);
}
