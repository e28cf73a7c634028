package com.zentavia.client.gui.swing.widgets;

import com.zentavia.client.gui.swing.CharacterPolice;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;

/**
 * A text field for whole numbers. Only digits are accepted, and a '-' key negates the value when
 * negative values are allowed. Values outside the minimum and maximum are brought back to them;
 * spinning moves to the next multiple of the step size.
 */
public class ZentaviaIntegerField extends ZentaviaDataTextField<Integer, ZentaviaIntegerField>
{
	public static final String NAME = "IntegerField";

	// No initialisers: the super constructor already sets the bounds through resetMin/resetMax.
	private Integer stepSize_;
	private Integer max_;
	private Integer min_;

	public ZentaviaIntegerField()
	{
		init();
	}

	private void init()
	{
		listener(new KeyAdapter()
		{
			@Override
			public void keyReleased(KeyEvent e)
			{
				// The police rejects a typed '-', so negation is done on the value instead.
				if ((e.getKeyCode() == KeyEvent.VK_MINUS || e.getKeyCode() == KeyEvent.VK_SUBTRACT) && min_ < 0)
				{
					if (getValue() == null) return;

					// Negated as a long, so negating Integer.MIN_VALUE does not overflow back to
					// itself.
					long value = -(long) getValue();

					// A negation that would leave the bounds keeps the old text: with bounds -10
					// to 5, a value of 8 stays 8.
					if (value <= max_ && value >= min_)
						text((int) value);

					setValue();

					// The selection skips the first character, which is the '-' when the result is
					// negative.
					select(1, text().length());
				}
			}
		}).stepSize(1);

		plus_.name(getName() + " Plus");
		minus_.name(getName() + " Minus");
	}

	/**
	 * The spin buttons were named from the name at construction, so they are renamed along with
	 * the field.
	 */
	public ZentaviaIntegerField fieldName(String name)
	{
		setName(name);
		plus_.name(getName() + " Plus");
		minus_.name(getName() + " Minus");

		return this;
	}

	@Override
	protected CharacterPolice initPolice()
	{
		return new CharacterPolice().integerOnly();
	}

	@Override
	public ZentaviaIntegerField stepSize(Integer stepSize)
	{
		stepSize_ = stepSize;
		return getWidget();
	}

	@Override
	public ZentaviaIntegerField minimum(Integer minimum)
	{
		min_ = minimum;
		if (!isEmpty() && getValue() != null && getValue() < minimum)
		{
			text(minimum);
			setValue();
		}
		return getWidget();
	}

	@Override
	public ZentaviaIntegerField maximum(Integer maximum)
	{
		max_ = maximum;
		if (getValue() != null && getValue() > maximum)
		{
			text(maximum);
			setValue();
		}
		return getWidget();
	}

	@Override
	public Integer stepSize()
	{
		return stepSize_;
	}

	@Override
	public Integer minimum()
	{
		return min_;
	}

	@Override
	public Integer maximum()
	{
		return max_;
	}

	@Override
	public ZentaviaIntegerField resetMax()
	{
		return maximum(9_999_999);
	}

	@Override
	public ZentaviaIntegerField resetMin()
	{
		return minimum(-9_999_999);
	}

	/**
	 * With a format (for example "#,##0") the value is shown through it.
	 */
	@Override
	public ZentaviaIntegerField text(Integer value)
	{
		String oldValue = text();

		value_ = value;

		if (value_ == null)
		{
			text("");
			return getWidget();
		}

		setText(format_ == null ? String.valueOf(value_) : new DecimalFormat(format_).format(value_));

		ZentaviaWidget.triggerText(oldValue, this);
		return getWidget();
	}

	/**
	 * Text that is not a whole number (after removing grouping commas) clears the value.
	 */
	@Override
	public ZentaviaIntegerField text(String text)
	{
		String oldValue = text();

		// A lone '-' is kept as typed text with no value (0 under forceNullToZero_), so a negative
		// number can be started.
		if (text.trim().isEmpty() || text.trim().equals("-"))
		{
			value_ = forceNullToZero_ ? 0 : null;
			setText(text);
			ZentaviaWidget.triggerText(oldValue, this);
			return getWidget();
		}

		try
		{
			// Grouping commas are dropped, so "1,234" reads back as 1234; a number outside the int
			// range also clears the value.
			return text(Integer.valueOf(text.trim().replace(",", "")));
		}
		catch (NumberFormatException ignored)
		{
			return text((Integer) null);
		}
	}

	@Override
	protected int compare(Integer value1, Integer value2)
	{
		return Integer.compare(value1, value2);
	}

	@Override
	protected void spin(boolean up)
	{
		setValue();

		// A field that may be empty treats empty as one step below the minimum: up from empty
		// gives the minimum, down from the minimum empties it.
		if (canBeEmpty_)
		{
			if (getValue() == null && up)
			{
				text(min_);
				return;
			}

			if (getValue() != null && getValue() <= min_ && !up)
			{
				text("");
				return;
			}
		}

		if (getValue() == null) return;

		// Off-step values move to the neighbouring multiple of the step first: with step 5, 12 goes
		// up to 15 and down to 10.
		long value = getValue();
		// floorMod keeps the remainder non-negative: with step 5, -12 gives 3, so down goes to -15
		// and up to -10.
		long remainder = Math.floorMod(value, stepSize_.longValue());

		if (remainder == 0)
			value = up ? value + stepSize_ : value - stepSize_;
		else
			value = up ? value + stepSize_ - remainder : value - remainder;

		// The step is worked as a long, so a result past a bound stops at the bound instead of
		// wrapping around.
		if (value < min_)
			text(min_);
		else if (value > max_)
			text(max_);
		else
			text((int) value);

		requestFocus();
		selectAll();
	}
}
