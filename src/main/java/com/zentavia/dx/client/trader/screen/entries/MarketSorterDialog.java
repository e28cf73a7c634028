/*
 * Undecorated popup in which the user picks the sort order for one market view: Default, Maturity
 * or Type. showDialog stores the view name in key_ and checks the current order, which is read
 * from whether the name sits in the marketSortMaturity or marketSortType list setting. Each row
 * has one mouse listener that previews the check on hover and, on release, calls updateValue,
 * which moves the name between those lists through handleProperty, stores the numeric code under
 * the name, and hides the dialog. Losing focus also hides it and stamps lastClosed_, and
 * showDialog refuses to reopen within 500 ms of that stamp.
 */
package com.zentavia.dx.client.trader.screen.entries;

import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.framework.mvc.dialog.DialogView;
import com.zentavia.client.gui.swing.widgets.ZentaviaBorder;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.settings.DxProperty;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

public class MarketSorterDialog extends DialogView<EntriesController>
{
    /**
     * Widget ids for the dialog, the three row panels, their check icons and their text labels.
     */
    public enum Id
    {
        View,
        LinePanel,
        MaturityPanel,
        TypePanel,
        LineIcon,
        MaturityIcon,
        TypeIcon,
        Line,
        Maturity,
        Type
    }

    private ZentaviaPanel linePanel_;
    private ZentaviaPanel maturityPanel_;
    private ZentaviaPanel typePanel_;
    private ZentaviaLabel lineIcon_;
    private ZentaviaLabel maturityIcon_;
    private ZentaviaLabel typeIcon_;
    private ZentaviaLabel line_;
    private ZentaviaLabel maturity_;
    private ZentaviaLabel type_;

    /**
     * Time of the last hide in milliseconds; it starts at 0, so the first showDialog call always
     * passes the 500 ms check.
     */
    private long lastClosed_ = 0;
    /**
     * Market view name set by showDialog; it stays null until the first show, which toString
     * allows for.
     */
    private String key_;
    /**
     * Used only by toString; updateValue sets it to "Maturity" or "Type".
     */
    private String sortOption_ = "Default";
    /**
     * Two columns per row: a fixed 25 for the check icon and a growing one for the label.
     */
    private static final String COL_CONSTRAIN    = "[25!][grow]";

    MarketSorterDialog(Window window, EntriesController controller)
    {
        super(window, controller);

        // Losing focus hides the popup and records the time, which blocks an immediate reopen in
        // showDialog.
        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowDeactivated(WindowEvent e)
            {
                setVisible(false);
                lastClosed_ = System.currentTimeMillis();
            }
        });

        FontSize fontSize = controller.getViewFontSize();

        background(Theme.Color.TABLE_SORTER_BACKGROUND)
            .widgetId(Id.View)
            .border(new ZentaviaBorder().thickness(1)
                .background(Theme.Color.WINDOW_BORDER_COLOR));

        layout("wrap 1, ins 7 0 7 0, gap 0!, fill");
        border(new ZentaviaBorder(2, 2, 2, 2).background(Theme.Color.WINDOW_BORDER_COLOR));

        // Set on the panel, the icon and the label, so the whole row responds. A release picks
        // DEFAULT; hovering previews an inactive check; leaving restores the row and shows the
        // real check only when the name is in neither sort list.
        MouseListener lineMouseListener = new MouseAdapter()
        {
            @Override
            public void mouseReleased(MouseEvent e)
            {
                updateValue(EntriesModel.DEFAULT);
            }

            @Override
            public void mouseEntered(MouseEvent e)
            {
                linePanel_.background(Theme.Color.COMBOBOX_SELECTED_BACKGROUND);
                lineIcon_.image(Theme.Icon.CHECK_INACTIVE).display();
            }

            @Override
            public void mouseExited(MouseEvent e)
            {
                linePanel_.background(Theme.Color.TABLE_SORTER_BACKGROUND);
                lineIcon_.conceal();
                if (!getController().settings().getListProperty(DxProperty.marketSortMaturity).contains(key_)
                    && !getController().settings().getListProperty(DxProperty.marketSortType).contains(key_))
                {
                    lineIcon_.image(Theme.Icon.CHECK).display();
                }
            }
        };

        // On leaving, the check stays only if the name is in the maturity list, which is what
        // makes Maturity the current order.
        MouseListener maturityMouseListener = new MouseAdapter()
        {
            @Override
            public void mouseReleased(MouseEvent e)
            {
                updateValue(EntriesModel.MATURITY);
            }

            @Override
            public void mouseEntered(MouseEvent e)
            {
                maturityPanel_.background(Theme.Color.COMBOBOX_SELECTED_BACKGROUND);
                maturityIcon_.image(Theme.Icon.CHECK_INACTIVE).display();
            }

            @Override
            public void mouseExited(MouseEvent e)
            {
                maturityPanel_.background(Theme.Color.TABLE_SORTER_BACKGROUND);
                maturityIcon_.conceal();
                if(getController().settings().getListProperty(DxProperty.marketSortMaturity).contains(key_))
                {
                    maturityIcon_.image(Theme.Icon.CHECK).display();
                }
            }
        };

        // Same pattern for Type; the check stays after leaving only if the name is in the type
        // list.
        MouseListener typeMouseListener = new MouseAdapter()
        {
            @Override
            public void mouseReleased(MouseEvent e)
            {
                updateValue(EntriesModel.TYPE);
            }

            @Override
            public void mouseEntered(MouseEvent e)
            {
                typePanel_.background(Theme.Color.COMBOBOX_SELECTED_BACKGROUND);
                typeIcon_.image(Theme.Icon.CHECK_INACTIVE).display();
            }

            @Override
            public void mouseExited(MouseEvent e)
            {
                typePanel_.background(Theme.Color.TABLE_SORTER_BACKGROUND);
                typeIcon_.conceal();
                if(getController().settings().getListProperty(DxProperty.marketSortType).contains(key_))
                {
                    typeIcon_.image(Theme.Icon.CHECK).display();
                }
            }
        };

        // The listeners above read these fields only when events fire, so assigning the fields
        // after the listeners are created works.
        linePanel_ = new ZentaviaPanel().widgetId(Id.LinePanel)
            .layout(lineLayout(fontSize), COL_CONSTRAIN)
            .background(Theme.Color.TABLE_SORTER_BACKGROUND)
            .listener(lineMouseListener);

        maturityPanel_ = new ZentaviaPanel().widgetId(Id.MaturityPanel)
            .layout(lineLayout(fontSize), COL_CONSTRAIN)
            .background(Theme.Color.TABLE_SORTER_BACKGROUND)
            .listener(maturityMouseListener);

        typePanel_ = new ZentaviaPanel().widgetId(Id.TypePanel)
            .layout(lineLayout(fontSize), COL_CONSTRAIN)
            .background(Theme.Color.TABLE_SORTER_BACKGROUND)
            .listener(typeMouseListener);

        lineIcon_ = new ZentaviaLabel()
            .image(Theme.Icon.CHECK)
            .widgetId(Id.LineIcon)
            .listener(lineMouseListener);

        maturityIcon_ = new ZentaviaLabel()
            .image(Theme.Icon.CHECK)
            .widgetId(Id.MaturityIcon)
            .listener(maturityMouseListener);

        typeIcon_ = new ZentaviaLabel()
            .image(Theme.Icon.CHECK)
            .widgetId(Id.TypeIcon)
            .listener(typeMouseListener);

        line_ = new ZentaviaLabel()
            .text("Default")
            .fontSize(FontSetting.sizeLabel(fontSize))
            .widgetId(Id.Line)
            .listener(lineMouseListener);

        maturity_ = new ZentaviaLabel()
            .text("Maturity")
            .fontSize(FontSetting.sizeLabel(fontSize))
            .widgetId(Id.Maturity)
            .listener(maturityMouseListener);

        type_ = new ZentaviaLabel()
            .text("Type")
            .fontSize(FontSetting.sizeLabel(fontSize))
            .widgetId(Id.Type)
            .listener(typeMouseListener);

        // Each row holds its icon, then its label, and the two-column wrap in lineLayout keeps
        // both on one line.
        linePanel_.add(lineIcon_);
        linePanel_.add(line_);
        maturityPanel_.add(maturityIcon_);
        maturityPanel_.add(maturity_);
        typePanel_.add(typeIcon_);
        typePanel_.add(type_);

        // The dialog's "wrap 1" layout stacks the three rows vertically in Default, Maturity, Type
        // order.
        add(linePanel_, "grow");
        add(maturityPanel_, "grow");
        add(typePanel_, "grow");

        setUndecorated(true);
        pack();
    }

    /**
     * Keeps the name in at most one sort list: Maturity adds it there and drops it from the type
     * list, Type does the reverse, and Default removes it from whichever list holds it. Picking
     * the order already in use changes no list.
     */
    private void updateValue(int value)
    {
        if(value == EntriesModel.MATURITY)
        {
            sortOption_ = "Maturity";
            if(!getController().settings().getListProperty(DxProperty.marketSortMaturity).contains(key_))
            {
                if(getController().settings().getListProperty(DxProperty.marketSortType).contains(key_))
                {
                    handleProperty(DxProperty.marketSortMaturity, DxProperty.marketSortType);
                }
                else
                {
                    handleProperty(DxProperty.marketSortMaturity, null);
                }
            }
        }
        else if(value == EntriesModel.TYPE)
        {
            sortOption_ = "Type";
            if(getController().settings().getListProperty(DxProperty.marketSortMaturity).contains(key_))
            {
                handleProperty(DxProperty.marketSortType, DxProperty.marketSortMaturity);
            }
            else if(!getController().settings().getListProperty(DxProperty.marketSortType).contains(key_))
            {
                handleProperty(DxProperty.marketSortType, null);
            }
        }
        else
        {
            if(getController().settings().getListProperty(DxProperty.marketSortMaturity).contains(key_))
            {
                handleProperty(null, DxProperty.marketSortMaturity);
            }
            else if(getController().settings().getListProperty(DxProperty.marketSortType).contains(key_))
            {
                handleProperty(null, DxProperty.marketSortType);
            }
        }
        // Whatever the choice, the numeric code such as "1" for Maturity is also written under the
        // market name itself.
        getController().updateProperty(key_, Integer.toString(value));

        conceal();
        lastClosed_ = System.currentTimeMillis();
    }

    /**
     * Copies the current list, adds or removes key_, and writes the copy back; the add runs before
     * the remove, and List.remove drops only the first matching name.
     */
    private void handleProperty(Enum toAdd, Enum toRemove)
    {
        if(toAdd != null)
        {
            List<String> type = new ArrayList<>(getController().settings().getListProperty(toAdd));
            type.add(key_);
            getController().updateProperty(toAdd, type);
        }

        if(toRemove != null)
        {
            List<String> maturity = new ArrayList<>(getController().settings().getListProperty(toRemove));
            maturity.remove(key_);
            getController().updateProperty(toRemove, maturity);
        }
    }

    /**
     * Returns false without showing when the last close was under 500 ms ago: closed at t, a call
     * at t + 300 is refused.
     */
    boolean showDialog(String marketName)
    {
        if (System.currentTimeMillis() - lastClosed_ < 500)
        {
            return false;
        }

        key_ = marketName;

        // Icons follow the same precedence as EntriesModel.getSortingOrder, with maturity checked
        // first, so the check matches the order the table uses.
        if(getController().settings().getListProperty(DxProperty.marketSortMaturity).contains(marketName))
        {
            lineIcon_.conceal();
            maturityIcon_.display();
            typeIcon_.conceal();
        }
        else if(getController().settings().getListProperty(DxProperty.marketSortType).contains(marketName))
        {
            lineIcon_.conceal();
            maturityIcon_.conceal();
            typeIcon_.display();
        }
        else
        {
            lineIcon_.display();
            maturityIcon_.conceal();
            typeIcon_.conceal();
        }

        display();
        requestFocus();

        return true;
    }

    /**
     * Produces text such as " sort by Maturity in " followed by the view name, leaving out the
     * name part while key_ is null.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(" sort by ").append(sortOption_);
        if (key_ != null)
        {
            sb.append(" in ").append(key_);
        }
        return sb.toString();
    }

    /**
     * Only the left inset changes with font size: 1 for smaller and smallest, 4 for small and
     * normal, 10 for the rest.
     */
    private String lineLayout(FontSize fontSize)
    {
        if (fontSize.isSmaller() || fontSize.isSmallest())
        {
            return "fill, ins 2 1 2 10, wrap 2, gap 0!";
        }
        else if (fontSize.isSmall() || fontSize.isNormal())
        {
            return "fill, ins 2 4 2 10, wrap 2, gap 0!";
        }
        return "fill, ins 2 10 2 10, wrap 2, gap 0!";
    }

    /**
     * Rebuilds the row layouts and label fonts for a new font size, then gives the dialog a fixed
     * size for that size.
     */
    public void refresh(FontSize fontSize)
    {
        linePanel_.layout(lineLayout(fontSize), COL_CONSTRAIN);
        maturityPanel_.layout(lineLayout(fontSize), COL_CONSTRAIN);
        typePanel_.layout(lineLayout(fontSize), COL_CONSTRAIN);
        line_.fontSize(FontSetting.size(fontSize));
        maturity_.fontSize(FontSetting.size(fontSize));
        type_.fontSize(FontSetting.size(fontSize));

        // Matches the lowercase font size name; any name not listed gets the default size of 101
        // by 235.
        switch (fontSize.name())
        {
            case "smallest":
                size(70, 97);
                break;
            case "smaller":
                size(80, 106);
                break;
            case "small":
                size(88, 112);
                break;
            case "normal":
                size(90, 118);
                break;
            case "large":
                size(112, 124);
                break;
            case "larger":
                size(121, 133);
                break;
            case "largest":
                size(128, 139);
                break;
            default:
                size(101, 235);
                break;
        }
    }
}
