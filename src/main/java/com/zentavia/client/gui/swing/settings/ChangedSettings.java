/*
 * Collects changed user properties keyed by their key, so a later put for the same key replaces
 * the earlier one, together with a flag saying a redraw is needed. Callers query by exact key or
 * by substring, drain everything with extract(), or pull out a subset with getProperties(String),
 * which removes what it returns.
 */
package com.zentavia.client.gui.swing.settings;

import com.zentavia.client.model.obj.UserProperty;
import com.zentavia.client.model.obj.UserPropertyComparator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChangedSettings
{
    private boolean requiresRedraw_;
    private Map<String, UserProperty> properties_ = new HashMap<String, UserProperty>();

    public void put(UserProperty property)
    {
	properties_.put(property.getKey(), property);
    }

    /**
     * The Enum overloads use the constant's name() as the key or key fragment.
     */
    public boolean contains(Enum en)
    {
	return contains(en.name());
    }

    public boolean contains(String en)
    {
	return properties_.containsKey(en);
    }

    public boolean containsPart(Enum en)
    {
	return containsPart(en.name());
    }

    /**
     * True when any key contains the text as a substring; an empty map gives false.
     */
    public boolean containsPart(String en)
    {
	for (String key : properties_.keySet())
	{
	    if (key.contains(en))
	    {
		return true;
	    }
	}

	return false;
    }

    /**
     * Moves all properties into a new instance; after the call, this instance holds no properties.
     */
    public ChangedSettings extract()
    {
	ChangedSettings settings = new ChangedSettings();

	settings.properties_.putAll(properties_);
	properties_.clear();

	return settings;
    }

    /**
     * Returns a copy sorted with UserPropertyComparator and leaves the map unchanged.
     */
    public List<UserProperty> getProperties()
    {
	List<UserProperty> properties = new ArrayList<>(properties_.values());

	properties.sort(new UserPropertyComparator());

	return properties;
    }

    public List<UserProperty> getProperties(Enum part)
    {
	return getProperties(part.name());
    }

    /**
     * Unlike the no-arg version, this removes each match from the map and returns the matches
     * unsorted, in HashMap order. With keys colorA, colorB and font, part color returns two
     * properties and leaves only font.
     */
    public List<UserProperty> getProperties(String part)
    {
	List<UserProperty> properties = new ArrayList<>();

	Iterator<Map.Entry<String, UserProperty>> it = properties_.entrySet().iterator();
	while (it.hasNext())
	{
	    Map.Entry<String, UserProperty> pair = it.next();

	    if (pair.getKey().contains(part))
	    {
		properties.add(pair.getValue());
		it.remove();
	    }
	}

	return properties;
    }

    @Override
    public String toString()
    {
	StringBuilder sb = new StringBuilder();

	if (requiresRedraw_)
	{
	    sb.append("*Redraw*\n");
	}

	for (String key : properties_.keySet())
	{
	    sb.append(key).append("\n");
	}

	return sb.toString();
    }

    public boolean requiresRedraw()
    {
	return requiresRedraw_;
    }

    public void requireRedraw()
    {
	requiresRedraw_ = true;
    }
}
