/*
 * Modal dialog that shows a message, a single-line text input and two buttons, and returns 0 or 1
 * from open(). The superclass constructor calls initPanel, which builds the panel and both
 * buttons, before this constructor body runs. The body then labels the buttons and gives them a
 * focus listener that underlines whichever button has focus. Clicking either button sets result_
 * and disposes the dialog, after which getInput yields the typed text.
 */
package com.zentavia.client.gui.swing.widgets;

import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.JFrame;

import net.miginfocom.swing.MigLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InputConfirmDialog extends ZentaviaAbstractDialog {
    public enum Id { btn0, btn1, btn2 }

    /**
     * These fields must stay without initializers: initPanel assigns them during the superclass
     * constructor, and an initializer here would run afterwards and reset them to null.
     */
    private ZentaviaButton button0_, button1_;
    private Logger log_ = LoggerFactory.getLogger(getClass());

    private ZentaviaLabel lblMessage_;
    private ZentaviaTextField input_;

    public InputConfirmDialog(JFrame parent, String message, String title, String btn0Text, String btn1Text) {
	    super(parent, message, title);

        FocusListener focusListener = new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                // Derives the underlined font from the component's current attributes rather than
                // building a new one, so family and size carry over.
                Font btnFont = e.getComponent().getFont();
                Map<TextAttribute, Integer> attributes = (Map<TextAttribute, Integer>) btnFont.getAttributes();
                attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
                btnFont = btnFont.deriveFont(attributes);
                e.getComponent().setFont(btnFont);
            }

            @Override
            public void focusLost(FocusEvent e) {
                Font btnFont = e.getComponent().getFont();
                Map<TextAttribute, ?> attributes = btnFont.getAttributes();
                attributes.put(TextAttribute.UNDERLINE,null);
                btnFont = btnFont.deriveFont(attributes);
                e.getComponent().setFont(btnFont);
            }
        };

	    // A null label falls back to "NO" or "YES"; the same focus listener goes to both buttons.
	    button0_.text(btn0Text != null ? btn0Text : "NO").listener(focusListener);
	    button1_.text(btn1Text != null ? btn1Text : "YES").listener(focusListener);

	    // Default result; the close icon in the title strip disposes without touching result_, so
	    // closing that way returns 0, the same as button0.
	    result_ = 0;
	}

	@Override
	protected void initPanel(String message) {
		panel_ = new ZentaviaPanel().background(dialogBg_);
		// One 400-pixel column; the rows are a 25-pixel strip, the message (which grows), the
		// input and a 24-pixel button row, with gaps of 20, 10 and 30 pixels.
		panel_.setLayout(new MigLayout("wrap 1, ins 25 24 20 16, fill, hidemode 3", "[400!]8!", "0![25!]20![grow]10![]30![24!]"));
		panel_.setOpaque(true);

		ZentaviaPanel pnlMover = new ZentaviaPanel().background(dialogBg_);
		panel_.add(pnlMover, "grow");

		ZentaviaLabel lblMessage = new ZentaviaLabel().text(message).fontSize(2).foreground(dialogFg_);
		lblMessage_ = lblMessage;
	    panel_.add(lblMessage, "grow");

        input_ = new ZentaviaTextField();
        panel_.add(input_);

		// Two columns: the first grows and right-aligns button0 against the fixed 80-pixel column
		// that holds button1.
		ZentaviaPanel pnlButtons = new ZentaviaPanel().layout("wrap 2, gapx 8, ins 0 0 0 0, fill", "[grow]14![80!]25!");
		pnlButtons.setBackground(Colors.get(dialogBg_));

		button0_ = new ZentaviaButton().name("Confirm Dialog NO").sizeExact(80, 24).noBorder().fontSize(2);
		button0_.background(Theme.Color.BUTTON_BG).foreground(Theme.Color.BUTTON_ON_FG);
		button0_.listener(this);

		button1_ = new ZentaviaButton().name("Confirm Dialog YES").sizeExact(80, 24).noBorder().fontSize(2);
		button1_.background(Theme.Color.BUTTON_BG).foreground(Theme.Color.BUTTON_ON_FG);
		button1_.listener(this);

	    pnlButtons.add(button0_, "grow, alignx right");
        pnlButtons.add(button1_, "alignx right");
		panel_.add(pnlButtons, "grow, alignx right, aligny bottom");
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        Object source = ae.getSource();
        // Every source other than button0_ counts as 1.
        if (source == button0_) {
            result_ = 0;
        } else {
            result_ = 1;
        }
        dispose();
    }

    public String getMessage() { return lblMessage_.text(); }
    public String getInput() { return input_.text(); }
}
