/*
 * Holds an ordered list of property metadata and resolves setting names against it. readProperty
 * tries an exact key or a dynamic prefix match, then alternative spellings, and otherwise builds a
 * new local string property, so it never returns null. Subclasses fill the list in their
 * constructors through add, which rejects duplicate keys. load merges another registry and keeps
 * the entries already present.
 */
package com.zentavia.settings.knowledge;

import com.zentavia.comm.dto.Colors;
import com.zentavia.settings.PropertyMeta;
import com.zentavia.util.IntegerHelper;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsKnowledge {
	protected Logger log_ = LoggerFactory.getLogger(getClass());
	private static final Logger slog_ = LoggerFactory.getLogger(SettingsKnowledge.class);
	/**
	 * lookup and lookupAlternative return the first match in list order.
	 */
	private final List<PropertyMeta> properties_ = new ArrayList<PropertyMeta>();

	public PropertyMeta readProperty(Enum<?> name) {
		return readProperty(name.name());
	}

	public PropertyMeta readProperty(String name) {
		PropertyMeta property = lookup(name, properties_);
		if (property == null) {
			property = lookupAlternative(name, properties_);
		}

		// An unknown name is not stored, so each call for it builds a fresh object.
		if (property == null) {
			property = new PropertyMeta().key(name).string();
			property.local();
			log_.debug("Look up local unrecognized property {}", property);
		} else {
			log_.debug("Recognized property {}", property);
		}
		log_.debug("{} -> {}", name, property);
		return property;
	}

	public boolean isRegisteredProperty(Enum<?> name) {
		return lookup(name.name(), properties_) != null;
	}

	public boolean isAlternativeSpelling(String name) {
		return lookupAlternative(name, properties_) != null;
	}

	/**
	 * A key already present keeps its existing entry, and the incoming one is dropped without
	 * error.
	 */
	public void load(SettingsKnowledge settingsKnowledge) {
		settingsKnowledge.getProperties().forEach(property -> {
			add(property, true);
		});
	}

	protected void add(PropertyMeta property) {
		add(property, false);
	}

	/**
	 * The replacement goes to the end of the list, not into the old entry's position.
	 */
	protected void forceAdd(PropertyMeta property) {
		PropertyMeta existing = lookup(property.getKey(), properties_);
		if (existing != null) {
			properties_.remove(existing);
		}
		properties_.add(property);
	}

	protected void add(SettingsKnowledge knowledge) {
		add(knowledge, false);
	}

	protected void add(PropertyMeta property, boolean ignoreDuplicate) {
		PropertyMeta existing = lookup(property.getKey(), properties_);
		if (existing != null) {
			if (ignoreDuplicate) {
				return;
			} else {
				throw new IllegalStateException("Property " + property.getKey() + " is already defined");
			}
		}
		properties_.add(property);
	}

	/**
	 * Entries added before a duplicate stay in the list when the exception is thrown.
	 */
	protected void add(SettingsKnowledge knowledge, boolean ignoreDuplicate) {
		for (PropertyMeta property : knowledge.properties_) {
			add(property, ignoreDuplicate);
		}
	}

	private static PropertyMeta lookupAlternative(String key, List<PropertyMeta> properties) {
		for (PropertyMeta property : properties) {
			if (property.containsAlternativeKey(key)) {
				slog_.info("Found alternate property {} for {}", property, key);
				return property;
			}
		}
		return null;
	}

	private static PropertyMeta lookup(String key, List<PropertyMeta> properties) {
		for (PropertyMeta property : properties) {
			// A dynamic entry matches only a key with exactly one dot whose first part equals its
			// key: font.main against dynamic font returns a copy passed setDynamic("main"). Keys
			// with more dots only log a warning and match no dynamic entry.
			if (property.isDynamic() && key.contains(".")) {
				String[] tokens = key.split("\\.");
				if (tokens.length > 2) {
					slog_.warn("Special case that we are not yet supporting. Call Rowan and brace for impact");
				} else if (tokens.length == 2 && tokens[0].equals(property.getKey())) {
					PropertyMeta copy = property.copy();
					copy.setDynamic(tokens[1]);
					return copy;
				}
				continue;
			} else if (property.getKey().equals(key)) {
				return property;
			}
		}
		return null;
	}
	
	/**
	 * Parses text like "Arial.bold - 12": the name ends at the first dot, or at " - " when there
	 * is no dot. The style sits between them and the size follows " - ", giving Arial, BOLD, 12.
	 * Missing parts fall back to the Colors defaults, and an unknown style stays PLAIN.
	 */
	public static Font getFontFromString(String fontString) {
		String period = ".";
		String dash = " - ";
		int start = fontString.indexOf(period);
		int end = fontString.indexOf(dash);
		String name = Colors.getFontName();
		int type = Font.PLAIN;
		int size = Colors.getFontSize();
		
		if (start > 0)
			name = fontString.substring(0, start);
		else if (end > 0)
			name = fontString.substring(0, end);

		if (start > 0 && end > 0) {
			String t = fontString.substring(start + period.length(), end);
			if (t.equalsIgnoreCase("bold"))
				type = Font.BOLD;
			else if (t.equalsIgnoreCase("italic"))
				type = Font.ITALIC;
			else if (t.equalsIgnoreCase("bolditalic"))
				type = Font.BOLD + Font.ITALIC;
		}
		
		if (end > 0 && IntegerHelper.isValid(fontString.substring(end + dash.length())))
			size = Integer.parseInt(fontString.substring(end + dash.length()));
		
		return new Font(name, type, size);
	}

	public String transformValueIfNeeded(String key, String value) {
		return value;
	}

	/**
	 * Returns a new list each time, so callers cannot change the registry's membership, though the
	 * PropertyMeta objects are shared.
	 */
	public List<PropertyMeta> getProperties() {
		return new ArrayList<>(properties_);
	}

}
