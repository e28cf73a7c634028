/*
 * Collects field-to-value changes for a target object, along with a command, username and domain,
 * so they can be applied elsewhere. Callers build one with a constructor or one of the two
 * password-change factories, add pairs through update, and read them back through getUpdates in
 * insertion order. The map itself is returned, so changes made through it show up in isEmpty and
 * toString.
 */
package com.zentavia.client.model.obj;

import com.zentavia.comm.CommConstants;
import com.zentavia.comm.dto.dx.UpdateCommand;
import com.zentavia.htx.common.dto.PasswordChange;
import com.zentavia.htx.common.dto.UpdateField;

import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * represents an update to a set of fields with new values.
 */
public class Update
   {
   private Logger log_ = LoggerFactory.getLogger(getClass());
   private UpdateCommand command_;
   private Object object_;
   /**
    * A LinkedHashMap keeps fields in the order they were first put, and putting a field again
    * replaces its value without moving its position.
    */
   private Map<UpdateField,Object> updates_ = new LinkedHashMap<UpdateField, Object>();
   private String username_;
   private CommConstants.Domain domain_;
   
   public Update()
      {
      
      }
   public Update(Object object)
      {
      this();
      setObject(object);
      }
   
   /**
    * put a value in to be updated
    */
   public void update(UpdateField field, Object value)
      {
      updates_.put(field, value);
      }
   
   // **********************************************************************************
   // getters, setters
   // **********************************************************************************
   
   public Object getObject()
      {
      return object_;
      }
   public void setObject(Object o)
      {
      object_ = o;
      }
   public Map<UpdateField,Object> getUpdates()
      {
      return updates_;
      }
   public String getUsername()
      {
      return username_;
      }
   public void setUsername(String username)
      {
      this.username_ = username;
      // A null username is still stored; it is only logged at info level.
      if (username_ == null)
         {
         log_.info("username_ is null");
         }
      }
   public UpdateCommand getCommand()
      {
      return command_;
      }
   public void setCommand(UpdateCommand command)
      {
      this.command_ = command;
      }

   /**
    * @return true if this update does not represent any new values to be assigned.
    */
   public boolean isEmpty()
      {
      return updates_.isEmpty();
      }

   /**
    * @return the domain_
    */
   public CommConstants.Domain getDomain()
      {
      return domain_;
      }

   /**
    * @param domain the domain_ to set
    */
   public void setDomain(CommConstants.Domain domain)
      {
      this.domain_ = domain;
      }
   
   public static Update createPasswordChange(User user, String password, PasswordChange pcChange)
      {
      Update update = new Update(user);
      update.setCommand(UpdateCommand.userUpdate);
      update.update(UpdateField.password, password);
      update.update(UpdateField.askPasswordChange, pcChange);
      return update;
      }
   
   /**
    * Unlike the three-argument overload, this sets askPasswordChange only when the user's current
    * value is Delayed, and then changes it to None; otherwise the update carries the password
    * alone.
    */
   public static Update createPasswordChange(User user, String password)
      {
      Update update = new Update(user);
      update.setCommand(UpdateCommand.userUpdate);
      update.update(UpdateField.password, password);
      if (user.getAskPasswordChange() == PasswordChange.Delayed)
         update.update(UpdateField.askPasswordChange, PasswordChange.None);
      return update;
      }
   
   @Override
   public String toString()
      {
      StringBuilder sb = new StringBuilder();
      if (command_ != null)
         sb.append(command_).append(" ");
      // Every entry, the last included, is followed by a comma and a space, so the object part,
      // when present, starts after a comma and two spaces.
      for (Map.Entry<UpdateField, Object> entry : updates_.entrySet())
         {
         sb.append(entry.getKey()).append("=").append(entry.getValue());
         sb.append(", ");
         }
      if (object_ != null)
         sb.append(" object [").append(object_).append("]");
      return sb.toString();
      }
   }
