/*
 * Drives the settings panel and keeps a SettingsModel in step with local storage, the server-side
 * user profile and the view. ClientRequests update, remove, read, clear or dump properties. A USER
 * CommEvent for the configured username stores the user, fills MyProfile and loads the cloud
 * profile of this controller's domain. ok reads the view into the model, requests a save and
 * pushes changed cloud-origin properties. View work is queued through edtLater and mostly guarded
 * against a missing view.
 */
package com.zentavia.client.framework.settings;

import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.CommEvent;
import com.zentavia.client.framework.mvc.ViewController;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.log.OnDemandLogHandler;
import com.zentavia.client.model.obj.Update;
import com.zentavia.client.model.obj.User;
import com.zentavia.client.model.obj.UserProperty;
import com.zentavia.client.model.obj.UserRole;
import com.zentavia.comm.CommConstants;
import com.zentavia.comm.dto.ValueType;
import com.zentavia.comm.msg.RequestReply;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.names.CommonControllerName;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.settings.PropertyMeta;
import com.zentavia.settings.TypeConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class DxAbstractSettingsController<V extends AbstractSettingsView>
    extends ViewController<V, SettingsModel>
    implements SettingsController {

  /**
   * Null until a USER event for the configured username arrives. While it is null, cloud updates
   * and deletes are logged and dropped, and restart or logout notices are not shown.
   */
  protected User user_;
  /**
   * Serves both as the role the user must hold and as the domain stamped on every Update sent.
   */
  private final CommConstants.Domain domain_;
  private final SettingsModel model_;

  public DxAbstractSettingsController(final SettingsModel model,
      final CommConstants.Domain domain) {
    super(model, CommonControllerName.Settings);
    domain_ = domain;
    if (model == null) {
      throw new NullPointerException("Model is null");
    }
    // Kept so that initModel hands back this instance instead of creating another.
    model_ = model;
  }

  @Override
  public void init() throws Exception {
    initColors();
    super.init();
    // applyModel is queued behind the current init work and skipped if no view was created.
    edtLater(() -> {
      if (getView() != null) {
        getView().applyModel();
      }
    });
  }

  protected abstract void initColors();

  @Override
  protected abstract V initView();

  @Override
  protected SettingsModel initModel() {
    return model_;
  }

  @Override
  public void onRequest(final ClientRequest cr) {
    // Dispatches on the request action. Actions not matched below are ignored.
    if (cr.getAction() == ClientRequest.Action.LOGOFF) {
      // The view update is queued, while the model logout happens immediately on this thread.
      loggedOut();
      getModel().logout();
    } else if (cr.getAction() == ClientRequest.Action.UPDATE_PROPERTY_STR) {
      //get key
      String key = cr.getDataAsStr(ClientRequest.Data.KEY);
      ValueType type;
      // TYPE is optional. Without it, the key's registered metadata decides how VALUE is turned
      // into a string.
      if (cr.getData(ClientRequest.Data.TYPE) == null) {
        type = getModel().getMeta(key).getType();
      } else {
        type = (ValueType) cr.getData(ClientRequest.Data.TYPE);
      }
      //get value in string form
      String value = TypeConverter.marshall(cr.getData(ClientRequest.Data.VALUE), type);
      getModel().setProperty(key, value);
      // Pushes every pending change in the model, not just this one, to the cloud when its origin
      // is cloud, and notifies listeners.
      syncWithCloud();
    } else if (cr.getAction() == ClientRequest.Action.UPDATE_PROPERTY_ENUM) {
      //get key
      Enum<?> key = (Enum<?>) cr.getData(ClientRequest.Data.KEY);
      //get value in string form
      PropertyMeta meta = getModel().getMeta(key);
      // Enum keys always take the type from metadata. A TYPE entry in the request is not consulted
      // here.
      ValueType type = meta.getType();
      String value = TypeConverter.marshall(cr.getData(ClientRequest.Data.VALUE), type);
      getModel().setProperty(key, value);
      syncWithCloud();
    } else if (cr.getAction() == ClientRequest.Action.REMOVE_PROPERTY_STR) {
      //get key
      String key = cr.getDataAsStr(ClientRequest.Data.KEY);
      //remove it and return ref
      UserProperty up = getModel().removeProperty(key);
      //also removes it from the cloud if it is a cloud key
      if (up != null) {
        // Reached only when something was actually removed, so a key that was not stored sends no
        // cloud delete.
        if (getModel().getMeta(key).getOrigin().isCloud()) {
          removeCloudProperty(user_, up);
        }
      }
    } else if (cr.getAction() == ClientRequest.Action.REMOVE_PROPERTY_ENUM) {
      //get key
      Enum<?> key = (Enum<?>) cr.getData(ClientRequest.Data.KEY);
      //remove it and return ref
      UserProperty up = getModel().removeProperty(key);
      //also removes it from the cloud if it is a cloud key
      if (up != null) {
        // Same rule as for string keys, using the enum key's metadata.
        if (getModel().getMeta(key).getOrigin().isCloud()) {
          removeCloudProperty(user_, up);
        }
      }
    } else if (cr.getAction() == ClientRequest.Action.APPLY_CUSTOM_PROPERTIES) {
      // The request's main data must be a String; any other type fails with ClassCastException.
      String properties = (String) cr.getData();
      getModel().saveCustomProperties(properties);
    } else if (cr.getAction() == ClientRequest.Action.READ_PREFERENCES) {
      UserProperty value = getModel().getProperty(cr.getDataAsStr());
      // Replies even when the key is unknown, with a null value, so the requester always gets an
      // answer.
      RequestReply reply = new RequestReply(cr, value == null ? null : value.getValue());
      send(reply);
    } else if (cr.getAction() == ClientRequest.Action.CLEAR_PROPERTIES) {
      log_.info("Clearing properties");
      // Unlike resetAll, this clears the model without resetting the view or saving.
      getModel().clearProperties();
    } else if (cr.getAction() == ClientRequest.Action.DEMAND_PROPERTIES) {
      send(new ClientRequest(ClientRequest.Action.DEMAND_PROPERTIES, getModel().dumpLocal()));
    }
  }

  @Override
  public void onEvent(final CommEvent ce) {
    if (ce.getAction() == CommEvent.Action.USER) {
      // Events for any other username are ignored and leave user_ and MyProfile untouched.
      User user = (User) ce.getData();
      if (!user.getUsername().equals(settings().getStringProperty(CommonProperty.username))) {
        return;
      }
      // True only when no user is known yet. In that case userProfileObtained also uploads local
      // properties the model marks for moving to the cloud.
      boolean startup = user_ == null;
      user_ = user;
      MyProfile.getInstance().updateUserInfo(user);
      // Traders take the auction flag from the user. The broker flags below come from the Broker
      // role and are skipped when the user lacks that role.
      if (MyProfile.isTrader()) {
        MyProfile.getInstance().setCanAuction(user.canAuction());
      }
      UserRole brokerRole = user_.findRole(CommConstants.Domain.Broker.toString());
      if (brokerRole != null) {
        MyProfile.getInstance().setSuperBroker(brokerRole.propertyTrue(DxProperty.superBroker.toString()));
        MyProfile.getInstance().setCanSeeTradeCodes(user.canSeeTradeCodes());
        MyProfile.getInstance().setAuctionPermission(brokerRole.auctionPermission());
      }
      OnDemandLogHandler.getInstance().setName(user_.getUsername());
      userProfileObtained(user_, startup);
    }
  }

  @Override
  public void onEvent(ClientEvent ce) {
    // Local properties are saved synchronously before the view close is queued.
    if (ce.getAction() == ClientEvent.Action.SHUTTING_DOWN) {
      getModel().saveLocalProperties();
      edtLater(() -> {
        getView().close();
      });
    }
  }

  private void loggedOut() {
    // user_ is cleared inside the queued task, together with the view's logout update.
    edtLater(() -> {
      if (getView() != null) {
        getView().loggedOut();
        user_ = null;
      }
    });
  }

  private void userProfileObtained(final User user, final boolean login) {
    //basic roles enforcement
    if (user.findRole(domain_.name()) == null) {
      log_.info("{} does not have role for {}", user.getUsername(), domain_.name());
      return;
    }
    // Loads the domain role's stored profiles into the model. The returned ChangedSettings lists
    // the properties that this load changed.
    ChangedSettings changedSettings = getModel().loadFromCloud(user.findRole(domain_.name()).getUserProfiles());
    //on login
    if (login) {
      // On the first profile only, properties marked for the cloud are uploaded.
      // updateCloudProperties rejects the whole list if any entry has local origin.
      updateCloudProperties(user, getModel().extractMoveToCloud());
    }
    // Listeners and the redraw run only if the load changed something. The view's loggedIn and
    // applyModel run either way.
    if (!changedSettings.getProperties().isEmpty()) {
      log_.info("User profile obtained");
      send(new ClientEvent(ClientEvent.Action.PROPERTIES_MODEL_UPDATED, changedSettings));
      edtLater(() -> {
        propertiesUpdated(changedSettings);
      });
    }
    edtLater(() -> {
      if (getView() != null) {
        getView().loggedIn();
        getView().applyModel();
      }
    });
  }

  @Override
  protected void propertiesUpdated(final ChangedSettings changedSettings) {
    // The redraw runs on the calling thread and only the view notification is queued. The view is
    // checked again inside the task in case it is gone by then.
    redraw(settings(), changedSettings);
    if (getView() != null) {
      edtLater(() -> {
        if (getView() != null) {
          getView().updatedProperties();
        }
      });
    }
  }

  /**
   * Each setter delegates to the model and returns its result. None of them syncs with the cloud
   * or notifies listeners; that happens only through ok or the UPDATE_PROPERTY requests.
   */
  @Override
  public UserProperty setProperty(final Enum key, final String value) {
    return getModel().setProperty(key, value);
  }

  @Override
  public UserProperty setProperty(final String key, final String value) {
    return getModel().setProperty(key, value);
  }

  @Override
  public UserProperty setStringProperty(final Enum key, final String value) {
    return getModel().setStringProperty(key, value);
  }

  @Override
  public UserProperty setBooleanProperty(final Enum key, final Boolean value) {
    return getModel().setBooleanProperty(key, value);
  }

  @Override
  public UserProperty setIntegerProperty(final Enum key, final Integer value) {
    return getModel().setIntegerProperty(key, value);
  }

  @Override
  public UserProperty setDoubleProperty(final Enum key, final Double value) {
    return getModel().setDoubleProperty(key, value);
  }

  @Override
  public UserProperty setDateProperty(final Enum key, final Date value) {
    return getModel().setDateProperty(key, value);
  }

  @Override
  public UserProperty setListProperty(final Enum key, final List<String> value) {
    return getModel().setListProperty(key, value);
  }

  @Override
  public UserProperty setJsonProperty(final Enum key, final String value) {
    return getModel().setJsonProperty(key, value);
  }

  @Override
  public UserProperty setEnumProperty(final Enum key, final Enum value) {
    return getModel().setEnumProperty(key, value);
  }

  @Override
  public ZentaviaPanel getPanel() {
    // The view itself is the panel, so this returns null whenever no view exists.
    return getView();
  }

  @Override
  public void ok() throws Exception {
    if (getView() != null) {
      // If readModel throws, nothing is saved, synced or closed, and the exception reaches the
      // caller.
      getView().readModel();
    }
    send(new ClientRequest(ClientRequest.Action.SAVE_PREFERENCES));
    syncWithCloud();
    // Both notices need a known user. Each is queued as its own dialog, so both can appear after
    // one save.
    if (user_ != null && getModel().isRestartRequired()) {
      edtLater(() -> {
        openInfoDialog(getModel().getRestartReason());
      });
    }
    if (user_ != null && getModel().isLogoutRequired()) {
      edtLater(() -> {
        openInfoDialog(getModel().getLogoutReason());
      });
    }
    // Ends with cancel, which reapplies the now-saved model to the view and requests the close.
    cancel();
  }

  private void syncWithCloud() {
    // Takes the model's changed properties and checks each one for cloud origin and redraw need.
    // Example: with two changes, one cloud-origin and one local that needs a redraw, one Update
    // with a single property is sent, plus one PROPERTIES_MODEL_UPDATED event marked for redraw.
    ChangedSettings changedSettings = getModel().extractChangedProperties();
    List<UserProperty> cloudProperties = new ArrayList<>();
    for (UserProperty property : changedSettings.getProperties()) {
      PropertyMeta meta = settings().getMeta(property.getKey());
      if (meta.getOrigin().isCloud()) {
        log_.info("Adding property: {}", property);
        cloudProperties.add(property);
      }
      if (meta.requiresRedraw()) {
        log_.info("Require redraw for {}", meta);
        changedSettings.requireRedraw();
      }
    }
    if (!cloudProperties.isEmpty()) {
      log_.info("Cloud properties: {}", cloudProperties);
      updateCloudProperties(user_, cloudProperties);
    }
    if (!changedSettings.getProperties().isEmpty()) {
      log_.info("Sync with cloud, properties updated");
      // The queued redraw and the event sent to other components share the same ChangedSettings
      // object.
      edtLater(() -> propertiesUpdated(changedSettings));
      send(new ClientEvent(ClientEvent.Action.PROPERTIES_MODEL_UPDATED, changedSettings));
    }
  }

  @Override
  public void cancel() {
    if (getView() != null) {
      getView().applyModel();
    }
    // The view is first reverted to the model, discarding any unsaved edits, and then the close is
    // requested by this controller's name.
    send(new ClientRequest(ClientRequest.Action.CLOSE_VIEW, getName()));
  }

  @Override
  public void reset() {
    if (getView() != null) {
      // The view resets its fields, then ok reads them back, saves and syncs. Failures are logged
      // instead of thrown.
      getView().reset();
    }
    try {
      ok();
    } catch (Exception e) {
      log_.error(e.getMessage());
    }
  }

  @Override
  public void resetAll() {
    // Clearing first means the view reset and the save that follow start from an empty model.
    getModel().clearProperties();
    reset();
  }

  @Override
  public void update(final String password) {
    try {
      // Any exception from building or sending the password change is logged as a warning and not
      // rethrown.
      send(new ClientRequest(ClientRequest.Action.UPDATE, Update.createPasswordChange(user_, password)));
    } catch (Exception e) {
      log_.warn("Couldn't update password: {}", e);
    }
  }

  private void updateCloudProperties(final User user,
      final List<UserProperty> cloudProperties) {
    // Checked before anything is sent: a single local-origin property aborts the whole batch.
    for (UserProperty property : cloudProperties) {
      PropertyMeta meta = getModel().getMeta(property.getKey());
      if (meta.getOrigin().isLocal()) {
        log_.error("Big no-no, client is trying to submit a local property to a cloud");
        return;
      }
    }
    // An empty list sends nothing, and in that case no missing-user error is logged.
    if (!cloudProperties.isEmpty()) {
      if (user_ == null) {
        log_.error("Tried to submit a cloud property when not logged in");
        return;
      }
      // A single Update carries all the listed properties, stamped with the user's name and this
      // controller's domain.
      Update update = new Update(cloudProperties);
      update.setUsername(user.getUsername());
      update.setDomain(domain_);
      send(new ClientRequest(ClientRequest.Action.UPDATE, update));
    }
  }

  private void removeCloudProperty(final User user, final UserProperty userProperty) {
    // Deletes one property per request. Without a user, nothing is sent.
    if (user == null) {
      log_.error("Tried to remove a cloud property when not logged in");
      return;
    }
    log_.info("Sending remove for userProperty {}", userProperty);
    Update update = new Update(userProperty);
    update.setUsername(user.getUsername());
    update.setDomain(domain_);
    send(new ClientRequest(ClientRequest.Action.DELETE, update));
  }

  @Override
  public void close() {
    // The view close is queued for the event thread, while super.close runs immediately on the
    // calling thread.
    edtLater(() -> {
      if (getView() != null) {
        getView().close();
      }
    });
    super.close();

  }
}
