package com.zentavia.client.gui.swing.widgets;

import com.zentavia.client.DisplayFormat;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZentaviaFileChooser extends JFileChooser implements ZentaviaRedrawable<ZentaviaFileChooser>
{
	// ---------------------------------------------------------------------------------------------------------------
	// IDENTIFIERS
	// ---------------------------------------------------------------------------------------------------------------
	public enum Id
	{
		FileChooser
	}

	protected Logger log_ = LoggerFactory.getLogger( getClass() );
	private Enum widgetId_;

	public ZentaviaFileChooser( String endsWith, String description, String filename )
	{
		this( endsWith, description, filename, true );
	}


	/**
	 * File choosing dialog that defaults to the documents folder, and only shows files
	 * of a certain type.
	 *
	 * @param endsWith String to check for in the given file.
	 *                 An example would be ".docx"
	 * @param description Description of what the format is about, example "Word Format"
	 * @param fileName    Default file name, without the entire path or the ending extension
	 * @param appendCurrentDate if the date should be appended at the end of the file
	 */
	public ZentaviaFileChooser( String endsWith, String description, String fileName, boolean appendCurrentDate )
	{
		setName( "ZentaviaZentavia" );
		widgetId( Id.FileChooser );

		setMultiSelectionEnabled( false );
		setFileFilter( new FileFilter()
		{
			@Override
			public boolean accept( File f )
			{
				// Directories always pass so the user can browse. The extension match is an exact,
				// case-sensitive suffix.
				return f.isDirectory() || f.getName().endsWith( endsWith );
			}

			@Override
			public String getDescription()
			{
				return description;
			}
		} );


		// The default target is built as <home>\Documents\<fileName>[_<date>]<endsWith>. For
		// example, "report" with ".docx" becomes ...\Documents\report_<date>.docx.
		String MyDocs = System.getProperty( "user.home" ) + "\\Documents";
		String Date = DisplayFormat.strYMDDate( new java.util.Date() );

		StringBuilder path = new StringBuilder();
		path.append( MyDocs ).append( "\\" ).append( fileName );
		if ( appendCurrentDate ) path.append( "_" ).append( Date );
		path.append( endsWith );

		// Presets both the starting folder and the proposed file name.
		setSelectedFile( new File( path.toString() ) );
	}

	@Override
	public String toString()
	{
		// Falls back to a fixed label when no widget id has been set.
		return widgetId() == null ? "Zentavia" : widgetId().name();
	}

	@Override
	public void redraw( ISettingsModel settings, ChangedSettings changedSettings )
	{
		repaint();

		// Only direct children are redrawn here. Deeper widgets are reached only if those children
		// recurse themselves.
		for ( Component comp : getComponents() )
			if ( comp instanceof ZentaviaRedrawable )
				( (ZentaviaRedrawable) comp ).redraw( settings, changedSettings );
	}

	@Override
	public ZentaviaFileChooser widgetId( Enum id )
	{
		widgetId_ = id;
		return this;
	}

	@Override
	public Enum widgetId()
	{
		return widgetId_;
	}
}
