/*
 * Keeps a user's settings as typed properties in a map sorted by key, backed by a local properties
 * file and updated from values the cloud sends. Each property's metadata (type, default, origin,
 * effect, dynamic or obsolete) comes from the knowledge object, and the constructor loads the file
 * at once, transforming and validating each value. Writes go through the two-argument setProperty,
 * which checks the value against the metadata, records real changes in a pending change set and
 * builds up restart or logout notices. The typed getters and setters are thin wrappers that
 * convert values and set the value type. loadFromCloud replaces cloud-origin entries, while
 * saveLocalProperties writes back only local-origin ones, and a read-write lock guards most access
 * to the map.
 */
package com.zentavia.client.framework.settings;

import com.zentavia.client.framework.interfaces.IViewController;
import com.zentavia.client.framework.mvc.Model;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.UserProperty;
import com.zentavia.comm.dto.ValueType;
import com.zentavia.constants.CommonProperty;
import com.zentavia.settings.PropertyMeta;
import com.zentavia.settings.TypeConverter;
import com.zentavia.settings.knowledge.SettingsKnowledge;
import com.zentavia.util.DateHelper;
import com.zentavia.util.ObjectSorter;
import com.zentavia.util.SortedProperties;
import com.zentavia.util.StringUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsModel<C extends IViewController> extends Model<C> implements ISettingsModel
{
    protected Logger log_ = LoggerFactory.getLogger(this.getClass());
    /**
     * Sorted by key, so saves and dumps walk the entries in key order; most reads and writes take
     * lock_ first.
     */
    private final Map<String, UserProperty> props_ = new TreeMap<>();

    /**
     * Read lock for lookups and dumps, write lock for anything that adds, replaces or removes
     * entries.
     */
    private ReadWriteLock lock_ = new ReentrantReadWriteLock();
    private SettingsKnowledge knowledge_;
    /**
     * Cloud-origin properties found in the local file, queued until extractMoveToCloud hands them
     * over; an entry is dropped when the cloud sends its own value for that key or the key is
     * removed.
     */
    private Map<String, UserProperty> moveToCloud_ = new HashMap<>();
    /**
     * Collects every property loaded from the file or changed by setProperty since the last
     * extractChangedProperties call.
     */
    private ChangedSettings changedProperties_ = new ChangedSettings();
    private String propFilename_;

    /**
     * Set by a successful saveCustomProperties, after which saveLocalProperties no longer rewrites
     * the file for the life of this object.
     */
    private boolean doNotSaveLocal_;

    private boolean restartRequired_;
    private boolean logoutRequired_;
    /**
     * HTML notice text; setProperty appends each affected setting's description followed by "; ",
     * and a contains check keeps a description from being added twice.
     */
    private String restartFields_ = "<html>You have changed the following settings that will not<br> take effect until the next time you start the application:<br>";
    private String logoutFields_ = "<html>You have changed the following settings that will not<br> take effect until you logout and log back in:<br>";
    private String myUsername_;

    /**
     * Loads the file right away, so the knowledge object must be ready before construction; a
     * missing file leaves the map empty.
     */
    public SettingsModel(String propFilename, SettingsKnowledge knowledge)
    {
        super(null);
        propFilename_ = propFilename;
        knowledge_ = knowledge;

        loadFromFile();
    }

    /**
     * Besides storing the username, writes it through setProperty, so it is validated against its
     * metadata and lands in the change set when it differs from the file's value.
     */
    public SettingsModel(String propFilename, SettingsKnowledge knowledge, String myUsername)
    {
        this(propFilename, knowledge);
        setMyUsername(myUsername);
        setStringProperty(CommonProperty.username, myUsername);
    }

    @Override
    public String getMyUsername()
    {
        return myUsername_;
    }

    public void setMyUsername(String myUsername)
    {
        myUsername_ = myUsername;
    }

    /**
     * This will set the property, and properly keep track of whether
     * the property has actually changed, as well as creating new property if needed
     * @param key the key
     * @param value the value
     * @return the updated user property, if the property actually changed
     */
    public UserProperty setProperty(String key, String value)
    {
        // Alternative spellings are still accepted; they only produce a warning.
        if (knowledge_.isAlternativeSpelling(key))
        {
            log_.warn("Using alternative key spelling {}", key);
        }
        UserProperty userProperty;
        PropertyMeta meta;
        // The lock covers only the lookup and creation; validation and the value update below run
        // outside it.
        lock_.writeLock().lock();
        try
        {
            userProperty = props_.get(key);
            meta = knowledge_.readProperty(key);
            if (userProperty == null)
            {
                userProperty = new UserProperty().key(key);
                // A new property takes its type and defaults from the metadata when there is any.
                if (meta != null)
                {
                    userProperty.readProperty(meta);
                }
                props_.put(userProperty.getKey(), userProperty);
            }
        }
        finally
        {
            lock_.writeLock().unlock();
        }
        // Unknown keys end in IllegalStateException instead of a null return.
        if (meta == null)
        {
            throw new IllegalStateException("Unable to load meta for " + key + " " + value);
        }
        // A client-locked property ignores the new value and is returned as is, so a non-null
        // result here does not mean the value changed.
        if (userProperty.getClientLock())
        {
            return userProperty;
        }
        // test parsing so we don't overwrite properties that have invalid settings
        try
        {
            // The parsed result is discarded; any exception becomes IllegalArgumentException and
            // the stored value is left untouched.
            TypeConverter.unmarshall(value, meta);
        }
        catch(Exception e)
        {
            log_.warn("Could not parse " + value + " to type " + meta.getType());
            throw new IllegalArgumentException("Could not parse " + value + " to type " + meta.getType());
        }
        String oldValue = userProperty.getValue();
        // setValue reports whether the value really differs, so setting the same value twice
        // records a change only the first time.
        boolean changed = userProperty.setValue(value);
        if (changed)
        {
            // Changes to keys containing "window" are left out of the info log.
            if (!userProperty.getKey().contains("window"))
            {
                log_.info("Changed property " + userProperty.getKey() + " from " + oldValue + " to " + userProperty.getValue());
            }
            changedProperties_.put(userProperty);
            // Logoff is checked first, so a setting whose effect is both logoff and restart joins
            // only the logout notice; the description is matched as a substring of the notice
            // text.
            if (meta.getEffect().isLogoff() && !logoutFields_.contains(meta.getDescription()))
            {
                logoutRequired_ = true;
                logoutFields_ = logoutFields_ + meta.getDescription() + "; ";
            }
            else if (meta.getEffect().isRestart() && !restartFields_.contains(meta.getDescription()))
            {
                restartRequired_ = true;
                restartFields_ = restartFields_ + meta.getDescription() + "; ";
            }
        }

        // Null means nothing changed, which the typed setters use to skip setting the type.
        return (changed ? userProperty : null);
    }

    /**
     * This will set the property, and properly keep track of whether
     * the property has actually changed, as well as creating new property if needed
     * @param key the key
     * @param value the value
     * @param type the value type
     * @return the updated user property, if the property actually changed
     */
    public UserProperty setProperty(String key, String value, ValueType type)
    {
        // Unlike the two-argument form, this one does no metadata lookup, no parse check and no
        // restart or logout bookkeeping.
        UserProperty userProperty;
        lock_.writeLock().lock();
        try
        {
            userProperty = props_.get(key);
            // no meta is looked up here, the property is created from the key alone
            if (userProperty == null)
            {
                userProperty = new UserProperty().key(key);
                props_.put(userProperty.getKey(), userProperty);
            }
            // The type is set under the lock on every call, before the lock check, so even a
            // client-locked property takes the given type.
            userProperty.setType(type);
        }
        finally
        {
            lock_.writeLock().unlock();
        }
        if (userProperty.getClientLock())
        {
            return userProperty;
        }
        String oldValue = userProperty.getValue();
        boolean changed = userProperty.setValue(value);
        if (changed)
        {
            if (!userProperty.getKey().contains("window"))
            {
                log_.info("Changed property " + userProperty.getKey() + " from " + oldValue + " to " + userProperty.getValue());
            }
            changedProperties_.put(userProperty);
        }

        return (changed ? userProperty : null);
    }

    /**
     * @param key property key
     * @return the human friendly description of this property
     */
    @Override
    public String getHumanDescription(Enum key)
    {
        // Keys the knowledge object does not know give null and an info log line.
        PropertyMeta property = knowledge_.readProperty(key);
        if (property == null)
        {
            log_.info("Unrecognized property human description: " + key);
            return null;
        }

        return property.getDescription();
    }

    @Override
    public String getDefaultStringProperty(Enum key)
    {
        // Defaults come straight from the metadata and ignore any stored value; unregistered keys
        // give null.
        if (knowledge_.isRegisteredProperty(key))
            return knowledge_.readProperty(key).getDefaultStringValue();
        else
            return null;
    }




    /**
     * Clears all preferences.
     */
    public void clearProperties()
    {
        // Only the map is emptied; pending changes, queued migrations and the restart and logout
        // notices are kept.
        lock_.writeLock().lock();
        try
        {
            props_.clear();
        }
        finally
        {
            lock_.writeLock().unlock();
        }
    }

    /**
     * Writes the given text verbatim as the whole properties file, replacing what was there, and
     * then stops saveLocalProperties from overwriting it.
     */
    public void saveCustomProperties(String properties)
    {
        File propertyFile = new File(propFilename_);
        try
        {
            // A failed create is only logged; the FileWriter below makes its own attempt, and any
            // IOException lands in the catch.
            if (!propertyFile.exists() && !propertyFile.createNewFile())
            {
                log_.error("Properties file [" + propertyFile.getPath() + "] couldn't be created.");
            }

            FileWriter fw = new FileWriter(propertyFile.getAbsoluteFile());
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(properties);
            bw.close();

            log_.info("Custom properties file [" + propertyFile.getPath() + "] saved.");
            // Set only after the write succeeds; on IOException the flag stays false and later
            // local saves still run.
            doNotSaveLocal_ = true;
        }
        catch (IOException e)
        {
            log_.error("We were unable to write the properties to file", e);
        }
    }


    /**
     * Write the local properties to the properties file
     */
    public void saveLocalProperties()
    {
        // Once custom text has been saved, returning here keeps it from being replaced by the
        // values held in memory.
        if (doNotSaveLocal_)
        {
            log_.info("Properties file not rewritten to preserve received properties.");
            return;
        }

        Properties properties = new SortedProperties();
        FileOutputStream fos = null;
        try
        {
            log_.info("Writing down the preferences at {}", propFilename_);
            // Only the copy into properties happens under the read lock; the file is written after
            // the lock is released.
            lock_.readLock().lock();
            try
            {
                for(UserProperty property: props_.values())
                {
                    // Only local-origin keys are written; cloud-origin values live in the map but
                    // never reach the file.
                    PropertyMeta meta = knowledge_.readProperty(property.getKey());
                    if (meta.getOrigin().isLocal()) properties.put(property.getKey(), property.getValue());
                }
            }
            finally
            {
                lock_.readLock().unlock();
            }


            fos = new FileOutputStream(propFilename_);
            // Properties.store writes an empty comment line and a date comment ahead of the
            // entries, escaping non-Latin-1 characters.
            properties.store(fos, "");

            // The dump is logged only when the write succeeded; any exception above skips it.
            log_.info(dumpLocal());
        }
        catch (Exception e)
        {
            log_.error("Failed to save", e);
        }
        finally
        {
            if(fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e1)
                {
                    log_.error("We were unable to write the properties to file", e1);
                }
            }
        }
    }

    /**
     * Diagnostic log of the file's path, its full text between marker lines and its last-modified
     * time, called before the file is parsed.
     */
    private void printPropertyFile(File properties) throws IOException
    {
        StringBuilder sb = new StringBuilder();
        sb.append("Path: ").append(properties.getAbsolutePath()).append("\n");
        try
        {
            BufferedReader br = new BufferedReader(new FileReader(properties));
            String thisLine;
            sb.append("vvvvvvvvvvvvvvvvvvvvvvvvvvv PROPERTIES vvvvvvvvvvvvvvvvvvvvvvvvvvvv\n");
            while ((thisLine = br.readLine()) != null)
            {
                sb.append(thisLine).append("\n");
            }
            sb.append("\n^^^^^^^^^^^^^^^^^^^^^^^^^^^ PROPERTIES ^^^^^^^^^^^^^^^^^^^^^^^^^^^^\n");

            br.close();
        }
        catch (FileNotFoundException ex)
        {
            // A missing file is noted in the log text instead of thrown.
            log_.info("that's ok the profile file does not exist");
            sb.append("\nproperties file does not exist\n");
        }
        // For a file that does not exist, lastModified returns 0, which shows as the epoch in the
        // local zone.
        sb.append("Last Modified: ").append(LocalDateTime.ofInstant(Instant.ofEpochMilli(properties.lastModified()), ZoneId.systemDefault())).append("\n");
        log_.info(sb.toString());
    }

    /**
     * Read the properties from properties file
     */
    private void loadFromFile()
    {
        // keys() is overridden to return the keys sorted by ObjectSorter.DEFAULT.
        Properties properties = new Properties()
        {
            @Override
            public Enumeration<Object> keys()
            {
                List<Object> keyList = new ArrayList<>(super.keySet());
                keyList.sort(ObjectSorter.DEFAULT);
                return Collections.enumeration(keyList);
            }
        };

        File propertiesFile = new File(propFilename_);
        // No file means nothing is loaded and nothing is marked as changed.
        if (!propertiesFile.exists())
        {
            return;
        }
        try
        {
            printPropertyFile(propertiesFile);
        }
        catch (IOException e)
        {
            log_.error("Failed to print property file information");
        }

        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(propertiesFile);
            // A load failure is only logged, and the loop below runs over whatever was read,
            // possibly nothing.
            properties.load(fis);
        }
        catch (IOException e)
        {
            log_.error("We were unable to load the properties to file", e);
        }
        finally
        {
            if (fis != null)
            {
                try
                {
                    fis.close();
                }
                catch (IOException e)
                {
                    log_.error("We were unable to load the properties to file", e);
                }
            }
        }

        lock_.writeLock().lock();
        try
        {
            // Entries marked for deletion or failing the parse check are skipped; since they never
            // enter the map, the next saveLocalProperties leaves them out of the file.
            for (String propertyName : properties.stringPropertyNames())
            {
                PropertyMeta meta = knowledge_.readProperty(propertyName);
                if (meta.isDelete())
                {
                    log_.info("Found an obsolete property {} that will be discarded", propertyName);
                    continue;
                }

                UserProperty property = new UserProperty().key(propertyName); // dynamic properties don't take their settings from the meta
                if (!meta.isDynamic())
                {
                    // Non-dynamic properties are built from their metadata instead, taking its key
                    // and settings.
                    property = new UserProperty().readProperty(meta);
                }
                String origValue = properties.getProperty(propertyName);
                // transform the value if necessary
                String value = knowledge_.transformValueIfNeeded(meta.getFullKey(), origValue);
                // test parsing so we don't load properties that are written in the wrong format
                try
                {
                    TypeConverter.unmarshall(value, meta);
                }
                catch(Exception e)
                {
                    log_.warn("Could not parse " + origValue + " " + value + " to type " + meta.getType());
                    continue;
                }
                log_.debug("Values {} and {} for key " + meta.getFullKey(), origValue, value);
                // origValue is not null here because the name came from stringPropertyNames.
                if(!origValue.equals(value))
                {
                    log_.info("Transformed value {} for key {}", origValue + " -> " + value, meta.getFullKey());
                }
                property.value(value);

                props_.put(property.getKey(), property);
                // Every loaded property counts as changed, so the first extractChangedProperties
                // returns everything read from the file.
                changedProperties_.put(property);

                // Cloud-origin values found locally are still loaded, and a copy is also queued
                // for extractMoveToCloud.
                if (meta.getOrigin().isCloud())
                {
                    log_.info("Property {} needs to be migrated to the cloud", property);
                    moveToCloud_.put(property.getKey(), property.copyProperty());
                }
            }
        }
        finally
        {
            lock_.writeLock().unlock();
        }
        properties.clear();
    }

    /**
     * Treats the received set as the full list of cloud values: cloud-origin keys missing from it
     * are dropped and reported with a null value, new keys are added, and existing ones are
     * updated in place. Only real differences go into the returned set, which is kept apart from
     * the pending change set used by extractChangedProperties.
     */
    public ChangedSettings loadFromCloud(Set<UserProperty> properties)
    {
        log_.info("Cloud sent us: {}", properties);
        ChangedSettings changedSettings = new ChangedSettings();
        // Keys are gathered first so the removal pass can test membership in constant time.
        Set<String> receivedKeys = properties.stream().map(UserProperty::getKey).collect(Collectors.toSet());
        lock_.writeLock().lock();
        try
        {
            // first we remove all properties that cloud no longer sends down
            Iterator<UserProperty> it = props_.values().iterator();
            while (it.hasNext())
            {
                UserProperty up = it.next();
                // Only cloud-origin properties are candidates; local ones stay even when the cloud
                // set lacks their key.
                if (knowledge_.readProperty(up.getKey()).getOrigin().isCloud() && !receivedKeys.contains(up.getKey()))
                {
                    it.remove();
                    log_.info("removed {}", up.getKey());
                    // we need to tell whomever is listening that the value should be NULL
                    up.setValue(null);
                    changedSettings.put(up);
                }
            }

            for (UserProperty property : properties)
            {
                // A cloud value for a key queued for migration cancels that migration, and the
                // cloud value wins.
                if (moveToCloud_.remove(property.getKey()) != null)
                {
                    log_.info("Migrate property overwritten by cloud: " + property);
                }
                PropertyMeta meta = knowledge_.readProperty(property.getKey());
                // build a fresh property from the meta with the received value and lock
                UserProperty up = new UserProperty().readProperty(meta).value(property.getValue()).clientLock(property.getClientLock());
                // The fresh property is used only for new keys; an existing entry is updated in
                // place, so anyone holding that object sees the new value.
                UserProperty existing = props_.get(up.getKey());
                if (existing == null)
                {
                    props_.put(up.getKey(), up);
                    changedSettings.put(up);
                    continue;
                }
                // the value or the lock could have changed
                boolean changed = existing.setValue(property.getValue()) | existing.applyLock(property.getClientLock());
                if (changed)
                {
                    changedSettings.put(existing);
                }
            }
        }
        finally
        {
            lock_.writeLock().unlock();
        }
        log_.info(dumpCloud());
        return changedSettings;
    }

    /**
     * Hands over the queued migrations and empties the queue, so each one is returned once.
     */
    public List<UserProperty> extractMoveToCloud()
    {
        List<UserProperty> moveToCloud = new ArrayList<>(moveToCloud_.values());
        moveToCloud_.clear();
        return moveToCloud;
    }

    /**
     * The pending set is filled by file loading and by the two setProperty forms, not by
     * loadFromCloud.
     */
    public ChangedSettings extractChangedProperties()
    {
        return changedProperties_.extract();
    }

    /**
     * Stays true once set; no code in this class clears it.
     */
    public boolean isRestartRequired()
    {
        return restartRequired_;
    }

    public boolean isLogoutRequired()
    {
        return logoutRequired_;
    }

    /**
     * Clears the logout flag and removes the cloud properties.
     */
    public void logout()
    {
        logoutRequired_ = false;
        Iterator<Map.Entry<String, UserProperty>> it = props_.entrySet().iterator();
        while(it.hasNext())
        {
            UserProperty property = it.next().getValue();
            if (knowledge_.readProperty(property.getKey()).getOrigin().isCloud())
                it.remove();
        }
    }

    /**
     * When no setting has been appended, only the header text is returned.
     */
    public String getRestartReason()
    {
        return restartFields_;
    }

    public String getLogoutReason()
    {
        return logoutFields_;
    }

    @Override
    public UserProperty getProperty(Enum key)
    {
        UserProperty property;
        lock_.readLock().lock();
        try
        {
            property = props_.get(key.name());
        }
        finally
        {
            lock_.readLock().unlock();
        }
        // A key missing from the map gives a new property built from its metadata, which is not
        // put into the map, so changes made to it are not stored.
        if (property == null)
        {
            property = new UserProperty().readProperty(knowledge_.readProperty(key.name()));
        }
        return property;
    }

    @Override
    public UserProperty getProperty(String key)
    {
        UserProperty property;
        lock_.readLock().lock();
        try
        {
            property = props_.get(key);
        }
        finally
        {
            lock_.readLock().unlock();
        }
        if (property == null)
        {
            property = new UserProperty().readProperty(knowledge_.readProperty(key));
        }
        return property;
    }

    public UserProperty setProperty(Enum key, String value)
    {
        // The enum constant's name() is the key.
        return setProperty(key.name(), value);
    }


    /**
     * This will set the property, and properly keep track of whether
     * the property has actually changed, as well as creating new property if needed
     *
     * @param key   the key
     * @param value the value
     * @return the updated user property, if the property actually changed
     */
    public UserProperty setBooleanProperty(String key, Boolean value)
    {
        // A null Boolean throws NullPointerException from toString before the map is touched.
        UserProperty userProperty = setProperty(key, value.toString());
        if (userProperty != null)
        {
            // A client-locked property is also returned non-null here, so it gets the type too; an
            // unchanged value returns null and leaves the type as it was.
            userProperty.setType(ValueType.Boolean);
        }
        return userProperty;
    }

    public UserProperty setBooleanProperty(Enum key, Boolean value)
    {
        return setBooleanProperty(key.name(), value);
    }

    @Override
    public Integer getDefaultIntegerProperty(Enum key)
    {
        // Same pattern as the other default getters: metadata default for registered keys, null
        // otherwise.
        if (knowledge_.isRegisteredProperty(key))
            return knowledge_.readProperty(key).getDefaultIntegerValue();
        else
            return null;
    }

    public UserProperty removeProperty(Enum key)
    {
        return removeProperty(key.name());
    }

    public UserProperty removeProperty(String key)
    {
        UserProperty removed;
        // Also cancels any queued cloud migration for the key; the change set is left alone, so a
        // removal is not reported through it.
        moveToCloud_.remove(key);

        lock_.writeLock().lock();
        try
        {
            removed = props_.remove(key);
        }
        finally
        {
            lock_.writeLock().unlock();
        }

        return removed;
    }

    @Override
    public String getStringProperty(Enum key)
    {
        UserProperty value = getProperty(key);
        // Reads the stored value, or the metadata-built fallback that getProperty returns for a
        // key not in the map.
        return value == null ? knowledge_.readProperty(key).getDefaultStringValue() : value.getStringValue();
    }

    @Override
    public String getStringProperty(String key)
    {
        UserProperty value = getProperty(key);
        return value == null ? knowledge_.readProperty(key).getDefaultStringValue() : value.getStringValue();
    }

    public UserProperty setStringProperty(Enum key, String value)
    {
        return setStringProperty(key.name(), value);
    }

    public UserProperty setStringProperty(String key, String value)
    {
        return setProperty(key, value);
    }

    @Override
    public Boolean getDefaultBooleanProperty(Enum key)
    {
        if (knowledge_.isRegisteredProperty(key))
            return knowledge_.readProperty(key).getDefaultBooleanValue();
        else
            return null;
    }

    @Override
    public Boolean getBooleanProperty(Enum key)
    {
        UserProperty property = getProperty(key);
        return property == null ? knowledge_.readProperty(key).getDefaultBooleanValue() : property.getBooleanValue();
    }

    @Override
    public Boolean getBooleanProperty(String key)
    {
        UserProperty property = getProperty(key);
        // The String overloads force the type onto the fetched property before converting; for a
        // stored entry this changes the type of the shared object.
        property.setType(ValueType.Boolean);
        return property.getBooleanValue();
    }

    @Override
    public Integer getIntegerProperty(Enum key)
    {
        UserProperty property = getProperty(key);
        return property == null ? knowledge_.readProperty(key).getDefaultIntegerValue() : property.getIntegerValue();
    }

    @Override
    public Integer getIntegerProperty(String key)
    {
        UserProperty property = getProperty(key);
        property.setType(ValueType.Integer);
        return property.getIntegerValue();
    }

    public UserProperty setIntegerProperty(String key, Integer value)
    {
        // Integers are stored as text, so 42 is stored as "42", which must still parse against the
        // metadata type.
        UserProperty userProperty = setProperty(key, value.toString());
        if (userProperty != null)
        {
            userProperty.setType(ValueType.Integer);
        }
        return userProperty;
    }

    public UserProperty setIntegerProperty(Enum key, Integer value)
    {
        return setIntegerProperty(key.name(), value);
    }

    @Override
    public Double getDefaultDoubleProperty(Enum key)
    {
        if (knowledge_.isRegisteredProperty(key))
            return knowledge_.readProperty(key).getDefaultDoubleValue();
        else
            return null;
    }

    @Override
    public Double getDoubleProperty(Enum key)
    {
        UserProperty property = getProperty(key);
        return property == null ? knowledge_.readProperty(key).getDefaultDoubleValue() : property.getDoubleValue();
    }

    @Override
    public Double getDoubleProperty(String key)
    {
        UserProperty property = getProperty(key);
        property.setType(ValueType.Double);
        return property.getDoubleValue();
    }

    public UserProperty setDoubleProperty(String key, Double value)
    {
        // Double.toString gives text such as "1.5" or "1.0E10", which must parse against the
        // metadata type.
        UserProperty userProperty = setProperty(key, value.toString());
        if (userProperty != null)
        {
            userProperty.setType(ValueType.Double);
        }
        return userProperty;
    }

    public UserProperty setDoubleProperty(Enum key, Double value)
    {
        return setDoubleProperty(key.name(), value);
    }

    @Override
    public Date getDefaultDateProperty(Enum key)
    {
        if (knowledge_.isRegisteredProperty(key))
            return knowledge_.readProperty(key).getDefaultDateValue();
        else
            return null;
    }

    @Override
    public Date getDateProperty(Enum key)
    {
        UserProperty property = getProperty(key);
        return property == null ? knowledge_.readProperty(key).getDefaultDateValue() : property.getDateValue();
    }

    @Override
    public Date getDateProperty(String key)
    {
        UserProperty property = getProperty(key);
        property.setType(ValueType.Date);
        return property.getDateValue();
    }

    public UserProperty setDateProperty(String key, Date value)
    {
        // The date is stored as the text DateHelper.dateToStr produces and must parse back as the
        // metadata type.
        UserProperty userProperty = setProperty(key, DateHelper.dateToStr(value));
        if (userProperty != null)
        {
            userProperty.setType(ValueType.Date);
        }
        return userProperty;
    }

    public UserProperty setDateProperty(Enum key, Date value)
    {
        return setDateProperty(key.name(), value);
    }

    @Override
    public List<String> getDefaultListProperty(Enum key)
    {
        if (knowledge_.isRegisteredProperty(key))
            return knowledge_.readProperty(key).getDefaultListValue();
        else
            return null;
    }

    @Override
    public List<String> getListProperty(Enum key)
    {
        UserProperty property = getProperty(key);
        // Unlike the other Enum-keyed getters, this one forces the List type onto the fetched
        // property before reading it.
        property.setType(ValueType.List);
        return property.getListValue();
    }

    @Override
    public List<String> getListProperty(String key)
    {
        UserProperty property = getProperty(key);
        return property == null ? knowledge_.readProperty(key).getDefaultListValue() : property.getListValue();
    }

    public UserProperty setListProperty(String key, List<String> value)
    {
        // The list is stored as one string made by StringUtil.join and must parse as the metadata
        // type.
        UserProperty userProperty = setProperty(key, StringUtil.join(value));
        if (userProperty != null)
        {
            userProperty.setType(ValueType.List);
        }
        return userProperty;
    }

    public UserProperty setListProperty(Enum key, List<String> value)
    {
        return setListProperty(key.name(), value);
    }

    @Override
    public String getDefaultJsonProperty(Enum key)
    {
        if (knowledge_.isRegisteredProperty(key))
            return knowledge_.readProperty(key).getDefaultJsonValue();
        else
            return null;
    }

    @Override
    public String getJsonProperty(Enum key)
    {
        UserProperty property = getProperty(key);
        return property == null ? knowledge_.readProperty(key).getDefaultJsonValue() : property.getJsonValue();
    }

    @Override
    public String getJsonProperty(String key)
    {
        UserProperty property = getProperty(key);
        property.setType(ValueType.JSON);
        return property.getJsonValue();
    }

    public UserProperty setJsonProperty(String key, String value)
    {
        UserProperty userProperty = setProperty(key, value);
        if (userProperty != null)
        {
            userProperty.setType(ValueType.JSON);
        }
        return userProperty;
    }

    public UserProperty setJsonProperty(Enum key, String value)
    {
        return setJsonProperty(key.name(), value);
    }

    @Override
    public Enum getDefaultEnumProperty(Enum key)
    {
        if (knowledge_.isRegisteredProperty(key))
            return knowledge_.readProperty(key).getDefaultEnumValue();
        else
            return null;
    }

    @Override
    public <E extends Enum<E>> E getEnumProperty(Enum key)
    {
        UserProperty property = getProperty(key);
        PropertyMeta meta = knowledge_.readProperty(key);
        // The enum class comes from the metadata's default value, so the metadata must have a
        // non-null default enum.
        return (E) (property == null ? meta.getDefaultEnumValue() : property.getEnumValue(meta.getDefaultEnumValue().getClass()));
    }

    @Override
    public Enum getEnumProperty(String key)
    {
        UserProperty property = getProperty(key);
        PropertyMeta meta = knowledge_.readProperty(key);
        return property == null ? meta.getDefaultEnumValue() : property.getEnumValue(meta.getDefaultEnumValue().getClass());
    }

    public UserProperty setEnumProperty(String key, Enum value)
    {
        // Enums are stored by name(), not by toString().
        UserProperty userProperty = setProperty(key, value.name());
        if (userProperty != null)
        {
            userProperty.setType(ValueType.Enum);
        }
        return userProperty;
    }

    public UserProperty setEnumProperty(Enum key, Enum value)
    {
        return setEnumProperty(key.name(), value);
    }

    public Set<String> getPropertyNames()
    {
        // Returns the map's live key view, so later additions and removals show through it.
        return props_.keySet();
    }

    @Override
    public void close()
    {

    }

    @Override
    public String dumpLocal()
    {
        // Local-origin entries as key=value lines, with null values shown as empty, for the log.
        StringBuilder sb = new StringBuilder();
        sb.append("\n----- Local properties ----\n");
        lock_.readLock().lock();
        try
        {
            for(UserProperty property: props_.values())
            {
                if (knowledge_.readProperty(property.getKey()).getOrigin().isLocal())
                    sb.append(property.getKey()).append("=").append((property.getValue() == null ? "" : property.getValue())).append("\n");
            }
        }
        finally
        {
            lock_.readLock().unlock();
        }
        sb.append("---------------------------\n");
        return sb.toString();
    }

    private String dumpCloud()
    {
        // Cloud entries are written with UserProperty's toString instead of key=value.
        StringBuilder sb = new StringBuilder();
        sb.append("\n----- Cloud properties ----\n");
        lock_.readLock().lock();
        try
        {
            for(UserProperty property: props_.values())
            {
                if (knowledge_.readProperty(property.getKey()).getOrigin().isCloud())
                    sb.append(property).append("\n");
            }
        }
        finally
        {
            lock_.readLock().unlock();
        }
        sb.append("---------------------------\n");
        return sb.toString();
    }

    @Override
    public PropertyMeta getMeta(Enum key)
    {
        return knowledge_.readProperty(key);
    }

    @Override
    public PropertyMeta getMeta(String key)
    {
        return knowledge_.readProperty(key);
    }

    @Override
    public boolean isLocked(Enum key)
    {
        // For a key not in the map, the lock state comes from the metadata-built fallback.
        return getProperty(key).getClientLock();
    }

    @Override
    public boolean isLocked(String key)
    {
        return getProperty(key).getClientLock();
    }

    @Override
    public boolean containsProperty(String key)
    {
        // Checks only the map, so a key that has metadata but no stored value gives false,
        // although getProperty would return a fallback for it.
        return props_.containsKey(key);
    }
}
