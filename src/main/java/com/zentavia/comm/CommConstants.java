/*
 * Shared communication constants: the protocol version text, application domains, heartbeat
 * timing, frame-size limits, shutdown texts and text box sizes. KryoDecoder reads the frame
 * warning threshold from here. Several fields are static but not final, so they can be reassigned
 * at runtime.
 */
package com.zentavia.comm;

import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;

public class CommConstants {
	
	private static final int VERSION = 456 ;

	/**
	 * Returns the version as decimal text, "456" here.
	 */
	public static String  getVersionNumber() {	return String.valueOf (VERSION) ; }
	
	
    /**
     * Predicates exist for Trader, Admin, Broker, Basis and Dashboard only. The other three
     * constants are tested with ==.
     */
    public enum Domain {
    	Admin, 
    	Broker, 
    	Trader, 
    	Basis, 
    	Dashboard, 
    	Web, 
    	Loadtester,
    	Fixtestclient;
    	public boolean isTrader()    { return this == Trader; }
    	public boolean isAdmin()     { return this == Admin; }
    	public boolean isBroker()    { return this == Broker; }
    	public boolean isBasis() 	 { return this == Basis; }
    	public boolean isDashboard() { return this == Dashboard; }
    }
    
    // variables for heartbeat messages
    public static final int TIMEDRIFT_PERIOD = 5;
    /**
     * Together with TIMEDRIFT_PERIOD, this makes the drift period five minutes.
     */
    public static final TimeUnit TIMEDRIFT_UNIT = TimeUnit.MINUTES;
    public static final int GRACE_PERIOD = 10;
    
    // netty constants 
    public static final int MAX_FRAME_LENGTH = 2500000;
    /**
     * Package-private. KryoDecoder logs a warning for buffers over 2,000,000 bytes, below the
     * 2,500,000 maximum, but still decodes them.
     */
    static final int MAX_FRAME_LENGTH_WARNING = 2000000;
    /**
     * Read together: the length prefix starts at byte 0, is 4 bytes long and needs no adjustment,
     * and stripping 4 bytes leaves only the body.
     */
    public static final int LENGTH_FIELD_OFFSET = 0;
    public static final int LENGTH_FIELD_LENGTH = 4;
    public static final int LENGTH_ADJUSTMENT = 0;
    public static final int INITIAL_BYTES_TO_STRIP = 4;

    //MW related
    public static final int EVENT_BUS_COMPONENT_PORT = 49203;
    
    //Client shutdown variables
    public static int CLIENT_SHUTDOWN_DELAY = 4000; //4 seconds
    /**
     * These texts tell the user that the application is closing because the network is slow or has
     * been lost. The delay above is in milliseconds.
     */
    public static String NETWORK_STATUS_MESSAGE = "Network communication between this application and the server appears slow which can result " +
    		"in stale information. For your protection this application is being closed. You can re-launch the application and if the problem persists " +
    		"contact your IT support.";
    public static String CONNECTION_CLOSE_MESSAGE = "Network communication between this application and the server has been lost so this " +
     		"application is being closed. You can re-launch the application and if the problem persists contact your IT support.";
    
    //min password length
	public static final int MIN_PASSWORD_LENGTH = 8;
	
	//Window Icon
	public static ImageIcon WINDOW_ICON;
	
	//Default textbox sizes
	public static final int TEXTBOX_WIDTH = 160;
	public static final int TEXTBOX_HEIGHT = 25;
	/**
	 * A taller text box height, 30 instead of 25.
	 */
	public static final int TEXTBOX_HEIGHT_BIG = 30;
}
