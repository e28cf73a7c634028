package com.zentavia.client.gui.swing.widgets;

import com.zentavia.client.gui.swing.CharacterPolice;
import com.zentavia.client.swing.DecimalCharacterPolice;
import com.zentavia.util.DoubleHelper;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

/**
 * A text field specifically meant for decimal values.
 * Only accepts digits, a '.', and a '-' when negative values are allowed.
 * max and min allowed values set up, with automatic rectification if original text is out of bounds.
 *
 */
public class ZentaviaDecimalField extends ZentaviaDataTextField<Double, ZentaviaDecimalField>
{
	public static final String NAME = "DecimalField";
	
	private BigDecimal stepSize_;                       // Amount to subtract or add when spinning
	private BigDecimal max_;                           // Maximum permissible value
	private BigDecimal min_;                           // Minimum permissible value
	private boolean    selectDecimals_ = false;         // Whether to select all digits, or only the decimal part

	public ZentaviaDecimalField()
	{
		init();
	}

	private void init()
	{
		format_ = "###.###";

		listener(new KeyAdapter()
		{
			@Override
			public void keyReleased( KeyEvent e )
			{
				// Negative numbers allowed check
				if ( ( e.getKeyCode() == KeyEvent.VK_MINUS || e.getKeyCode() == KeyEvent.VK_SUBTRACT ) && !police_.getRejectedCharacters().contains( '-' ) )
				{
					if ( getValue() == null ) return;

					BigDecimal value = BigDecimal.valueOf( getValue() ).negate();

					// The negated value is shown only if it lies within the bounds; otherwise the
					// text is left unchanged.
					if ( value.compareTo( max_ ) <= 0 && value.compareTo( min_ ) >= 0 )
						text( value.toString() );

					setValue();

					select( 1, value.toString().length() );
				}
			}
		} ).stepSize( 1d );

		plus_.name( getName() + " Plus" );
		minus_.name( getName() + " Minus" );

	}
	/**
	 * Re-applies the spinner button names so they follow the field name.
	 */
	public ZentaviaDecimalField fieldName( String name )
	{
		setName( name );
		plus_.name( getName() + " Plus" );
		minus_.name( getName() + " Minus" );

		return this;
	}
	/**
	 * Set the number of decimal digits to expect.
	 * Attempting to type more digits than this value will be ignored.
	 *
	 * @param decimalDigits Maximum number of decimals the user is allowed
	 *
	 * @return Decimal field to chain methods with
	 */
	public ZentaviaDecimalField decimalDigits( int decimalDigits )
	{
		( (DecimalCharacterPolice) police_ ).decimalDigits( decimalDigits );
		return getWidget();
	}

	/**
	 * When spinning, only select decimals on decimal fields.
	 * This is deactivated by default
	 * @return Decimal field to chain methods with
	 */
	public ZentaviaDecimalField selectDecimals()
	{
		selectDecimals_ = true;
		return getWidget();
	}

	@Override
	protected CharacterPolice initPolice()
	{
		return new DecimalCharacterPolice();
	}

	@Override
	public ZentaviaDecimalField stepSize( Double stepSize )
	{
		// valueOf goes through Double.toString, so 0.1 is stored as exactly 0.1 and the remainder
		// math in spin stays exact.
		stepSize_ = BigDecimal.valueOf( stepSize );
		return getWidget();
	}

	@Override
	public ZentaviaDecimalField minimum( Double minimum )
	{
		// '-' can only be typed when the minimum is negative. The minus-key listener checks this
		// same rule.
		if ( minimum >= 0 )
			police_.addRejectedCharacter( '-' );
		else police_.removeRejectedCharacter( '-' );

		min_ = BigDecimal.valueOf( minimum );
		// An existing value below the new minimum is raised to it.
		if ( !isEmpty() && getValue() != null && getValue() < minimum )
		{
			text( minimum );
			setValue();
		}
		return getWidget();
	}

	@Override
	public ZentaviaDecimalField maximum( Double maximum )
	{
		max_ = BigDecimal.valueOf( maximum );
		if ( getValue() != null && getValue() > maximum )
		{
			text( maximum );
			setValue();
		}
		return getWidget();
	}

	@Override
	public Double stepSize()
	{
		return stepSize_.doubleValue();
	}

	@Override
	public Double minimum()
	{
		return min_.doubleValue();
	}

	@Override
	public Double maximum()
	{
		return max_.doubleValue();
	}

	@Override
	public ZentaviaDecimalField resetMax()
	{
		maximum( 9_999_999d );
		return getWidget();
	}

	@Override
	public ZentaviaDecimalField resetMin()
	{
		// A negative reset minimum also allows '-' again.
		minimum( -9_999_999d );
		return getWidget();
	}

	@Override
	public ZentaviaDecimalField text( Double value )
	{
		String oldValue = text();

		value_ = value;

		if ( value_ == null )
		{
			text( "" );
			return getWidget();
		}

		if ( format_ == null )
			setText( String.valueOf( value_ ) );
		else
			setText( DoubleHelper.doubleToString( value_, format_ ) );

		ZentaviaWidget.triggerText( oldValue, this );
		return getWidget();
	}

	@Override
	protected int compare( Double value1, Double value2 )
	{
		return DoubleHelper.compareDecimal( value1, value2 );
	}

	@Override
	public ZentaviaDecimalField text( String text )
	{
		String oldValue = text();

		// An empty text or a lone "-" is kept as typed, so a negative number can be entered one
		// key at a time. The value meanwhile is null, or 0 when forceNullToZero_ is set.
		if ( text.isEmpty() || ( text.trim().length() == 1 && text.contains( "-" ) ) )
		{
			value_ = forceNullToZero_ ? 0d : null;
			setText( text );
			ZentaviaWidget.triggerText( oldValue, this );
			return getWidget();
		}

		try
		{
			ZentaviaWidget.triggerText( oldValue, this );
			return text( Double.parseDouble( text ) );
		}
		catch ( Exception ignored )
		{
			ZentaviaWidget.triggerText( oldValue, this );
			return text( (Double) null );
		}
	}

	@Override
	protected void spin( boolean up )
	{
		setValue();

		// When the field may be empty, spinning up from empty starts at the minimum, and spinning
		// down at or below the minimum clears the field.
		if ( canBeEmpty_ )
		{
			if ( getValue() == null && up )
			{
				text( min_.doubleValue() );
				return;
			}

			if ( getValue() != null && BigDecimal.valueOf( getValue() ).compareTo( min_ ) <= 0 && !up )
			{
				text( "" );
				return;
			}
		}

		if ( getValue() == null ) return;

		BigDecimal spinnerValue = BigDecimal.valueOf( getValue() );

		// BigDecimal.remainder keeps the sign of the value, so -2.3 with step 1 gives -0.3. Both
		// cases below rely on that.
		BigDecimal remainder = spinnerValue.remainder( stepSize_ );

		// A value already on a step boundary moves a full step, e.g. 3 becomes 4 or 2.
		if ( DoubleHelper.isZero( remainder.doubleValue() ) )
		{
			if ( up ) spinnerValue = spinnerValue.add( stepSize_ );
			else spinnerValue = spinnerValue.subtract( stepSize_ );
		}

		else
		{
			// Off-step values snap to the nearest boundary in the spin direction. The remainder is
			// first made positive, so -0.3 becomes 0.7. Up from 2.3 gives 2.3 + 0.7 = 3 and down
			// gives 2. From -2.3, up gives -2 and down gives -3.
			if ( remainder.signum() < 0 ) remainder = remainder.add( stepSize_ );
			if ( up ) { spinnerValue = spinnerValue.add( stepSize_.subtract( remainder ) ); }
			else spinnerValue = spinnerValue.subtract( remainder );
		}

		// Results outside the bounds are clamped, so spinning never leaves [min, max].
		if ( spinnerValue.compareTo( min_ ) < 0 )
			text( min_.doubleValue() );

		else if ( spinnerValue.compareTo( max_ ) > 0 )
			text( max_.doubleValue() );

		else text( spinnerValue.doubleValue() );

		requestFocus();
		if ( selectDecimals_ )
		{
			// Without a '.', indexOf returns -1, so the start is 0 and the whole text is selected.
			int decimalPoint = getText().indexOf( '.' ) + 1;

			select( decimalPoint, getText().length() );
		}
		else selectAll();
	}

	/**
	 * The character police is fixed to decimals, so the other input modes are refused.
	 */
	@Override @Deprecated
	public ZentaviaDecimalField numeric()
	{
		throw new IllegalStateException( "Decimal field has no constraints you can set" );
	}

	@Override @Deprecated
	public ZentaviaDecimalField decimals()
	{
		throw new IllegalStateException( "Decimal field has no constraints you can set" );
	}

	@Override @Deprecated
	public ZentaviaDecimalField noNumbers()
	{
		throw new IllegalStateException( "Decimal field has no constraints you can set" );
	}

	@Override @Deprecated
	public ZentaviaDecimalField lettersOnly()
	{
		throw new IllegalStateException( "Decimal field has no constraints you can set" );
	}

	@Override @Deprecated
	public ZentaviaDecimalField uppercase()
	{
		throw new IllegalStateException( "Decimal field has no constraints you can set" );
	}

	@Override @Deprecated
	public ZentaviaDecimalField anyCharacter()
	{
		throw new IllegalStateException( "Decimal field has no constraints you can set" );
	}
}
