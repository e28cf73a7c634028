/*
 * Header strip for one market view, built once by init. It holds a visibility toggle, a title with
 * an optional emoji, a font-size picker, a sort label, an active-entries toggle, a menu button and
 * a close button, placed in one eight-column row. Every click is handed to the EntriesController,
 * keyed by the controller's name. The header only mirrors settings: redraw reloads the collapsed
 * and active view lists, then refreshes icons, sort text and column spacing. Icons switch between
 * small and large sets by the view font size, and spacing tightens when the view's table count is
 * 1.
 */
package com.zentavia.dx.client.trader.screen.header;

import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.model.obj.MarketView;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.screen.entries.EntriesController;
import com.zentavia.dx.client.trader.screen.menu.DetachedHeaderMenu;
import com.zentavia.dx.settings.DxProperty;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.SwingConstants;

public class MarketHeader extends View<EntriesController> {
	
	/**
	 * Field initializers run after the View constructor and before init, so the controller is
	 * available here and both lists are ready when init chooses icons.
	 */
	protected List<String> collapsedViews_ = getController().settings().getListProperty(DxProperty.collapsedViews);
	protected List<String> activeViews_ = getController().settings().getListProperty(DxProperty.activeViews);
	protected ZentaviaLabel title_;
	protected ZentaviaLabel emoji_;
	private ZentaviaLabel visibility_;
	private ZentaviaLabel sort_;
	private ZentaviaLabel market_;
	private ZentaviaLabel fontSize_;
	protected ZentaviaButton menuButton_;
	protected DetachedHeaderMenu menu_;
	protected ZentaviaLabel close_;
	/**
	 * Stays 0 until the per-view tableCount setting is read. Only the value 1 changes the layout
	 * and the sort text.
	 */
	private int tableCount_;
	
	
	public enum Id {
		View, Title, Visibility, Market, Menu, Close, Sort, FonSize;
	}

	public MarketHeader(EntriesController controller) {
		super(controller);
		init();
	}
	
	protected void init() {
		
		// The first image comes from the plain eye icons. Later refreshes through
		// setVisibilityIcon use the small or large variants.
		visibility_ = new ZentaviaLabel()
				.name("Show All Entries")
				.centerAlign()
				.listener(new MouseAdapter() {
					@Override
					public void mouseReleased(MouseEvent e) {
						log_.info("Toggling Show All Entries; initial state: " + getController().isCollapsedMarket(getController().getName()));
						getController().toggleVisibility(getController().getName());
					}
				}).image(collapsedViews_.contains(getController().getName()) ? Theme.Icon.EYE_ACTIVE : Theme.Icon.EYE_INACTIVE).widgetId(Id.Visibility);
		
		FontSize fontSize = getController().getViewFontSize();
		
		title_ = new ZentaviaLabel()
				                 .bold()
				                 .widgetId(Id.Title)
				                 .foreground(Theme.Color.HEADER_FOREGROUND);
		title_.fontSize(FontSetting.sizeLabel(fontSize));
		
		emoji_ = new ZentaviaLabel();
		
		// Must follow the creation of title_ and emoji_. The menu button name and the close label
		// are built from the title text it sets.
		updateMarketView();
		
		sort_ = new ZentaviaLabel()
				.name("Sort")
				.rightAlign()
				.image(Theme.Icon.SORTER_ARROW)
				.listener(new MouseAdapter() {
					@Override
					public void mouseReleased(MouseEvent e) {
						getController().getView().popupProductFilter(null, getController().getName(), sort_);
					}
				})
				.widgetId(Id.Sort);
		sort_.setHorizontalTextPosition(SwingConstants.LEADING);

		market_ = new ZentaviaLabel()
				.name("Active Entries")
				.centerAlign()
				.leftAlign()
				.listener(new MouseAdapter() {
					@Override
					public void mouseReleased(MouseEvent e) {
						log_.info("Toggling Show Active Entries; initial state: " + getController().isActiveMarket(getController().getName()));
						getController().toggleActivity(getController().getName());
					}
				}).image(activeViews_.contains(getController().getName()) ? Theme.Icon.ACTIVE_ON : Theme.Icon.ACTIVE).widgetId(Id.Market);

		initMenu();
		menuButton_.name("Menu Button for " + title_.text());

		// Created after initMenu. This works because the button's listener reads menu_ only when
		// it is clicked.
		menu_ = (DetachedHeaderMenu) new DetachedHeaderMenu(getController()).undecorated().hideOnFocusLost();
		close_ = new ZentaviaLabel()
				                .name(title_.text() + " Detached View Close Button")
				                .listener(new MouseAdapter() {
					                @Override
					                public void mouseReleased(MouseEvent e) {
						                // Spaces in the view name become underscores to form the
						                // attach/detach key.
						                getController().handleAttachDetach(getController().getName().replace(" ", "_"));
					                }
				                }).image(Theme.Icon.CLOSE).widgetId(Id.Close);
		
		fontSize_ = new ZentaviaLabel()
				.image(Theme.Icon.FONT_SIZE)
				.widgetId(Id.FonSize)
				.listener(new MouseAdapter() {
					@Override
					public void mouseReleased(MouseEvent e) {
						getController().getView().popupFontSize(fontSize_);
					}
				});
		
		// A missing setting leaves tableCount_ at 0, which gives the default layout.
		Integer tableCount = getController().settings().getIntegerProperty(DxProperty.tableCount + "." + getController().getName());
		if (tableCount != null) {
			tableCount_ = tableCount;
		}
		
		setLayout(fontSize);

		// The eight widgets fill the eight layout columns in order, which with wrap 8 makes one
		// row.
		addWidget(visibility_, "aligny center");
		addWidget(title_, "aligny center");
		addWidget(emoji_, "align left");
		addWidget(fontSize_, "aligny center");
		addWidget(sort_, "aligny center");
		addWidget(market_, "aligny center");
		addWidget(menuButton_, "aligny center");
		addWidget(close_, "aligny center");
		setSortText();
	}
	
	/**
	 * The isSmallest check runs second, so it overrides the smaller spacing when both apply. Both
	 * tighter layouts are used only when this view is the single table.
	 */
	protected void setLayout(FontSize fontSize) {
		String colConstrains = "[16!]6![]10[grow]10![]22![]22![]18![]14![]8!";
		if (fontSize.isSmaller() && tableCount_ == 1) {
			colConstrains = "[16!]6![]5[grow]10![]14[]15[]10[]10[]7!";
		}
		if (fontSize.isSmallest() && tableCount_ == 1) {
			colConstrains = "[16!]6![]3[grow]10![]14[]12[]5[]3[]7!";
		}
		
		// The row constraint gives a 1-pixel gap above the row and a 7-pixel gap below it.
		layout("wrap 8, gap 0, ins 0, hidemode 3, fill", colConstrains, "1![]7!")
		       .background(Theme.Color.BACKGROUND)
		        .widgetId(Id.View);
	}
	
	protected void initMenu() {
		menuButton_ = new ZentaviaButton()
				                .image(Theme.Icon.MORE)
				                .listener((ActionListener) e -> {
					                // The menu is packed before it is shown (a window shown unpacked
					                // can stay 1x1 under X11), then right-aligned under the button
					                // using its real size.
					                menu_.pack();
					                menu_.setVisible(true);
					                // The menu's right edge is aligned with the button's. For
					                // example, a button at x=500 that is 24 wide, with a menu 180
					                // wide, gives 500-(180-24)=344, and 344+180 equals 500+24.
					                Point point = menuButton_.getLocationOnScreen();
					                point.y += menuButton_.getHeight();
					                point.x -= menu_.getWidth() - menuButton_.getWidth();
					                menu_.setLocation(point);
				                })
				                .background(Theme.Color.BACKGROUND)
				                .widgetId(Id.Menu);
	}
	
	@Override
	public Component[] getMovableSection() {
		// Dragging either the header or the title moves the view.
		return new Component[] { this, title_};
	}
	
	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		super.redraw(model, changedSettings);
		// The menu receives the same settings change as the header.
		menu_.redraw(model, changedSettings);

		if (changedSettings.contains(DxProperty.collapsedViews)) {
			collapsedViews_ = model.getListProperty(DxProperty.collapsedViews);
			if (visibility_ != null) {
				setVisibilityIcon();
			}
		}
		
		if (changedSettings.contains(DxProperty.activeViews)) {
			// The list is reloaded only when one is already held.
			if(activeViews_ != null) {
				activeViews_ = model.getListProperty(DxProperty.activeViews);
			}
			if (market_ != null) {
				setMarketIcon();
			}
		}
		
		if ((changedSettings.contains(DxProperty.marketSortMaturity)  ||  changedSettings.contains(DxProperty.marketSortType))  &&  sort_ != null) {
			setSortText();
		}
		
		// A change to this view's font size resizes the title and the sort label, swaps the icon
		// sets, then redoes the sort text and the column spacing.
		if (changedSettings.contains(DxProperty.viewFontSize + "." + getController().getName())) {
			FontSize fontSize = getController().getViewFontSize();
			title_.fontSize(FontSetting.sizeLabel(fontSize));
			setFontSize(fontSize);
			setSortText();
			setLayout(fontSize);
		}
		
		// The count is read from the controller's settings, not from the model passed in. The
		// Integer is unboxed before the comparison, so values are compared, not references.
		Integer tableCountNew = getController().settings().getIntegerProperty(DxProperty.tableCount + "." + getController().getName());
		if (tableCountNew != null  &&  tableCountNew != tableCount_) {
			tableCount_ = tableCountNew;
			setSortText();
			setLayout(getController().getViewFontSize());
		}
	}
	
	private void setFontSize(FontSize fontSize) {
		if (sort_ != null) {
			sort_.fontSize(FontSetting.sizeLabel(fontSize));
			sort_.image(fontSize.isSmallIcon() ? Theme.Icon.SORTER_ARROW_SMALL : Theme.Icon.SORTER_ARROW_LARGE);
		}
		if (market_ != null) {
			setMarketIcon();
		}
		if (visibility_ != null) {
			setVisibilityIcon();
		}
	}
	
	private void setMarketIcon() {
		// The outer choice picks the small or large set by view font size. The inner choice picks
		// the on icon when this view's name is in activeViews_.
		market_.image(getController().getViewFontSize().isSmallIcon() ?
				              activeViews_.contains(getController().getName()) ? Theme.Icon.ACTIVE_ON_SMALL : Theme.Icon.ACTIVE_SMALL
				            : activeViews_.contains(getController().getName()) ? Theme.Icon.ACTIVE_ON_LARGE : Theme.Icon.ACTIVE_LARGE);
	}
	
	private void setVisibilityIcon() {
		visibility_.image(getController().getViewFontSize().isSmallIcon() ?
				                  collapsedViews_.contains(getController().getName()) ? Theme.Icon.EYE_ACTIVE_SMALL : Theme.Icon.EYE_INACTIVE_SMALL
				                : collapsedViews_.contains(getController().getName()) ? Theme.Icon.EYE_ACTIVE_LARGE : Theme.Icon.EYE_INACTIVE_LARGE);
	}
	
	private void setSortText() {
		if (sort_ != null) {
			// Single letters are used only when this view is the single table and small icons
			// apply. With tableCount 2 the full word is shown.
			boolean isSmall = tableCount_ == 1 && getController().getViewFontSize().isSmallIcon();
			// Maturity wins if the name is in both sort lists. A name in neither list shows
			// Default.
			if (getController().settings().getListProperty(DxProperty.marketSortMaturity).contains(getController().getName())) {
				if (isSmall) {
					sort_.text("M");
				} else {
					sort_.text("Maturity");
				}
			} else if (getController().settings().getListProperty(DxProperty.marketSortType).contains(getController().getName())) {
				if (isSmall) {
					sort_.text("T");
				} else {
					sort_.text("Type");
				}
				
			} else {
				if (isSmall) {
					sort_.text("D");
				} else {
					sort_.text("Default");
				}
			}
		}
	}
	
	public void updateMarketView() {
		MarketView view = getController().getModel().getMarketView();
		title_.text(view.getDisplayName());
		// Theme.Icon.valueOf needs the emoji string to name an icon constant. A null emoji hides
		// the label instead.
		if (view.getEmoji() != null) {
			emoji_.display();
			emoji_.image(Theme.Icon.valueOf(view.getEmoji()));
		} else {
			emoji_.conceal();
		}
	}
	
	@Override
	public void close() {
		// Only the detached menu window is disposed here.
		menu_.dispose();
	}
}
