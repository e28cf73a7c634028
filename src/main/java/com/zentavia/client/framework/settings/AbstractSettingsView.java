/*
 * Base settings panel. Each constructor applies the subclass's MigLayout and the settings
 * background, then calls createGUI. createGUI clears the panel and lets the subclass fill it in
 * init. It then stacks an optional title panel, the tab pane and a row with Cancel and Save
 * buttons, each spanning three columns. Save calls the controller's ok and logs any exception.
 * Cancel calls the controller's cancel. DxAbstractSettingsController calls every remaining
 * abstract hook except showError.
 */
package com.zentavia.client.framework.settings;

import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaButtonTabPane;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.comm.dto.Theme;

import java.awt.Component;
import java.awt.event.ActionListener;

import net.miginfocom.swing.MigLayout;

public abstract class AbstractSettingsView
    extends View<DxAbstractSettingsController> {

  public enum Id {
    Cancel,
    Save
  };

  protected static final String PASSWORD_SETTINGS = "PASSWORD";
  protected static final String RESET_SETTINGS = "RESET";

  protected ZentaviaButtonTabPane settings_;
  protected PasswordView passwordView_;
  protected ZentaviaPanel pnlTitle_;
  protected ZentaviaPanel pnlButtons_;
  protected ZentaviaLabel lblTitle_;
  /**
   * Default font size, used when the single-argument constructor is chosen.
   */
  protected int buttonFontSize_ = 4;
  protected String buttonFontName_ = null; //falls back to Roboto when null
  protected ZentaviaButton ok_;
  protected ZentaviaButton cancel_;

  protected abstract MigLayout getSettingsLayout();

  protected AbstractSettingsView(
      final DxAbstractSettingsController controller,
      final int buttonFontSize,
      final String buttonFontName) {
    super(controller);
    buttonFontSize_ = buttonFontSize;
    buttonFontName_ = buttonFontName;
    // getSettingsLayout and createGUI, and so init, run from this constructor before subclass
    // fields are initialized; implementations must not depend on those fields.
    layout(getSettingsLayout())
        .background(Theme.Color.SETTINGS_BG);
    createGUI();
  }

  protected AbstractSettingsView(final DxAbstractSettingsController controller) {
    // With this form the buttons use size 4 and, since the name stays null, the Roboto font.
    super(controller);
    layout(getSettingsLayout())
        .background(Theme.Color.SETTINGS_BG);
    createGUI();
  }

  @Override
  public Component[] getMovableSection() {
    // Returns the title label and title panel. Either entry is null unless init assigned it.
    return new Component[]{
      lblTitle_,
      pnlTitle_
    };
  }

  protected void createGUI() {
    // Clearing first means another call to createGUI rebuilds every child instead of adding a
    // second set.
    removeAll();
    settings_ = new ZentaviaButtonTabPane();
    // init runs after settings_ exists, so it can add tabs to it. It also runs before pnlTitle_ is
    // tested, so it decides whether a title row appears.
    init();
    if (pnlTitle_ != null) {
      add(pnlTitle_,
          "growx, span 3, aligny top");
    }
    add(settings_, "grow, span 3, aligny top");
    ok_ = new ZentaviaButton().name("Settings Save Button")
        .text("SAVE")
        .fontName(buttonFontName_ == null ? "Roboto" : buttonFontName_)
        .fontSize(buttonFontSize_)
        .sizeExact(80, 32)
        .background(Theme.Color.BUTTON_BG)
        .foreground(Theme.Color.BUTTON_ON_FG)
        .widgetId(Id.Save);
    cancel_ = new ZentaviaButton().name("Settings Cancel Button")
        .text("CANCEL")
        .fontName(buttonFontName_ == null ? "Roboto" : buttonFontName_)
        .fontSize(buttonFontSize_)
        .sizeExact(80, 32)
        .background(Theme.Color.BUTTON_BG)
        .foreground(Theme.Color.BUTTON_ON_FG)
        .widgetId(Id.Cancel);
    // The growing first column pushes Cancel right, then comes a fixed 16 gap and an 80-wide
    // column that fits Save's exact 80x32 size, then 32 of trailing space.
    pnlButtons_ = new ZentaviaPanel()
        .layout("wrap 2, fill, ins 0",
            "[grow]16![80!]32!",
            "[]0!")
        .background(Theme.Color.SETTINGS_BG);
    pnlButtons_.add(cancel_, "growx, alignx right, aligny bottom");
    pnlButtons_.add(ok_, "alignx right, aligny bottom");
    add(pnlButtons_, "growx, span 3, aligny bottom");
    // If ok throws, for example from readModel, the exception is logged at info only. ok then
    // never reaches its closing cancel, so the panel stays open.
    ok_.listener((ActionListener) e -> {
      try {
        getController().ok();
      } catch (Exception ex) {
        log_.info("Message shown: " + ex.getMessage());
      }
    });
    cancel_.listener((ActionListener) e -> getController().cancel());
  }

  protected abstract void init();

  public abstract void applyModel();

  public abstract void readModel() throws Exception;

  public abstract void loggedIn();

  public abstract void loggedOut();

  public abstract void updatedProperties();

  public abstract void reset();

  @Override
  public abstract void close();

  public abstract void showError(final String error);

}
