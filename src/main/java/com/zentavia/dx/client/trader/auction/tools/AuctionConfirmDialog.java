/*
 * Shows a modal, undecorated yes/no dialog and returns which button closed it. The constructor
 * centres the dialog on the parent frame, keeps it inside the parent's screen, then builds a panel
 * with a drag strip, the message, the caller's option component and two buttons, wrapped in a
 * shadow panel. run() shows the dialog and blocks until actionPerformed records the choice and
 * disposes it. setVisible also writes how long showing took into the static
 * VitalsMonitor.TIME_SHOWN.
 */
package com.zentavia.dx.client.trader.auction.tools;

import com.zentavia.client.gui.swing.ZentaviaMover;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaShadowPanel;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;
import com.zentavia.profiling.VitalsMonitor;

import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JDialog;

import net.miginfocom.swing.MigLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuctionConfirmDialog extends JDialog implements ActionListener {

    /**
     * Stays 0 unless a non-btn0 action arrives, so any close that does not go through
     * actionPerformed reads as the first button.
     */
    private int result;
    ZentaviaButton btn0, btn1;
    private Logger log = org.slf4j.LoggerFactory.getLogger(getClass());

    public AuctionConfirmDialog(java.awt.Frame parent, String message, String btn0Text, String btn1Text, javax.swing.JComponent option) {
        super(parent, null, true);
        this.setUndecorated(true);
        this.setBackground(Colors.get(Theme.Color.WINDOW_BORDER_COLOR));

        // Uses the bounds of the default configuration of the screen the parent is on, so the
        // clamping below keeps the dialog on that screen only.
        java.awt.GraphicsConfiguration config = parent.getGraphicsConfiguration();
        GraphicsDevice myScreen = config.getDevice();
        Rectangle dim = myScreen.getDefaultConfiguration().getBounds();
        Point loc = parent.getLocationOnScreen();
        int dialogWidth = 320;
        int dialogHeight = 244;
        log.debug("loc.x="+loc.x+", loc.y="+loc.y+", parent.getWidth()="+parent.getWidth()+", parent.getHeight()="+parent.getHeight());
        // Centres a fixed 320x244 box, not the packed size. Example: a parent at x=100 that is
        // 1000 wide gives 100+500-160=440.
        int newX = loc.x+parent.getWidth()/2-dialogWidth/2;
        int newY = loc.y+parent.getHeight()/2-dialogHeight/2;
        // Left and top edges are clamped first, then right and bottom. On a screen smaller than
        // the dialog, the right or bottom clamp wins. Example: with dim.x=0, width=1920 and
        // newX=1800, only 120 px remain, which is less than 320, so newX becomes 1600.
        if (newX<dim.x) newX=dim.x;
        if (newY<dim.y) newY=dim.y;
        if (dim.x+dim.width-newX < dialogWidth) {
            newX = dim.x+dim.width-dialogWidth;
        }
        if (dim.y+dim.height-newY < dialogHeight) {
            newY = dim.y+dim.height-dialogHeight;
        }
        log.debug("newx="+newX+", newY="+newY);
        this.setLocation(newX, newY);

        result = 0;
        ZentaviaPanel panel = new ZentaviaPanel().background(Theme.Color.AUCTION_PANEL_BG);
        // One fixed 283 px column. The rows are the 25 px drag strip, the growing message row, the
        // option component and the 24 px button row.
        panel.setLayout(new MigLayout( "wrap 1, ins 25 24 20 16, fill, hidemode 3"
                                     , "[283!]8!"
                                     , "0![25!]20![grow]10![]30![24!]"));
        panel.setOpaque(true);
        
        ZentaviaPanel pnlMover = new ZentaviaPanel().background(Theme.Color.AUCTION_PANEL_BG);
        // An empty strip registered with ZentaviaMover below. It is the only drag handle, since the
        // dialog has no title bar.
        panel.add(pnlMover, "grow");
        
        // message
        ZentaviaLabel lblMessage = new ZentaviaLabel().text(message).fontSize(2).foreground(Theme.Color.FOREGROUND);
        panel.add(lblMessage, "grow");
        
        // add option component
        panel.add(option);
        
        // add buttons
        ZentaviaPanel pnlButtons = new ZentaviaPanel().layout("wrap 2, gapx 8, ins 0 0 0 0, fill", "[grow]14![80!]25!");
        pnlButtons.setBackground(Colors.get(Theme.Color.AUCTION_PANEL_BG));
        btn0 = new ZentaviaButton().name("Confirm Dialog NO")
                .text(btn0Text != null ? btn0Text : "NO").sizeExact(80, 24).noBorder().fontSize(2).background(Theme.Color.BUTTON_BG).foreground(Theme.Color.BUTTON_ON_FG);
        btn0.listener(this);
        btn1 = new ZentaviaButton().name("Confirm Dialog YES")
                .text(btn1Text != null ? btn1Text : "YES").sizeExact(80, 24).noBorder().fontSize(2).background(Theme.Color.BUTTON_BG).foreground(Theme.Color.BUTTON_ON_FG);
        btn1.listener(this);
        pnlButtons.add(btn0, "grow, alignx right");
        pnlButtons.add(btn1, "alignx right");
        panel.add(pnlButtons, "grow, alignx right, aligny bottom");

        ZentaviaShadowPanel shadowPanel = new ZentaviaShadowPanel(panel);
        new ZentaviaMover(this).registerComponent(pnlMover);
        
        this.setContentPane(shadowPanel);
        this.pack();
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        Object source = ae.getSource();
        // Any source other than btn0 counts as the second choice (1).
        if( source == btn0 ) {
            result = 0;
        }
        else {
            result = 1;
        }
        // Disposing ends the modal wait inside setVisible(true), which lets run() return.
        this.dispose();
    }

    public int run() {
        // The dialog is modal, so this call blocks until a button disposes it. result is only read
        // after that.
        setVisible(true);
        return result;
    }

    @Override
    public void setVisible(boolean b) {
        // For a modal show, the elapsed time covers the whole time the dialog was open, not just
        // painting.
        VitalsMonitor.TIME_SHOWN = 0L;
        long now = System.currentTimeMillis();
        super.setVisible(b);
        VitalsMonitor.TIME_SHOWN = System.currentTimeMillis() - now;
    }

}
