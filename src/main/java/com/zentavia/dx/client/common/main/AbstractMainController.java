/*
 * Routes client requests about views (register, remove, open, close, pack, reposition, state
 * change) to the model, handing most of them to edtLater so the model changes run as later tasks
 * rather than inside onRequest. On LOGGED_IN it shows the main window, lets the model reopen
 * views, packs, calls the subclass title hook and then reports any recorded client errors to the
 * server. USER comm events for the configured username are kept in user_, which saveNewPassword
 * later passes to the server update.
 */
package com.zentavia.dx.client.common.main;

import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.CommEvent;
import com.zentavia.client.framework.interfaces.IViewController;
import com.zentavia.client.framework.mvc.ViewController;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.log.ZentaviaErrorHandler;
import com.zentavia.client.model.obj.Update;
import com.zentavia.client.model.obj.User;
import com.zentavia.comm.CommConstants;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.names.CommonControllerName;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.PasswordChange;
import com.zentavia.service.IService;
import com.zentavia.util.CommonUtil;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

@SuppressWarnings({"rawtypes"})
public abstract class AbstractMainController<V extends AbstractMainView, M extends AbstractMainModel>
extends ViewController<V, M> {

    // Set only from a USER comm event whose username matches the configured one; null until then,
    // and saveNewPassword passes it along even if still null.
    protected User user_;
    
    
    protected AbstractMainController(ISettingsModel settings) {
        // The model finds the main window by this name, both via CommonControllerName.Main and via
        // getController().getName().
        super(settings, CommonControllerName.Main);
    }

    @Override
    public void onRequest(ClientRequest request) {
        if (request.getAction() == ClientRequest.Action.REGISTER_VIEW_CONTROLLER) {
            IViewController controller = (IViewController) request.getData();
            edtLater(() -> getModel().add(controller));
        } else if (request.getAction() == ClientRequest.Action.REMOVE_VIEW_CONTROLLER) {
            IViewController controller;
            // REMOVE accepts either a controller name or the controller itself; a name is resolved
            // now, before the deferred removal runs.
            if (request.getData() instanceof String) {
                controller = getModel().getController((String)request.getData());
            } else {
                controller = (IViewController) request.getData();
            }
            edtLater(() -> getModel().remove(controller));
            // Unregistering happens at once while the model removal is deferred. The cast requires
            // every removed controller to also be an IService.
            serviceBus_.unregister((IService) controller);
        } else if (request.getAction() == ClientRequest.Action.CHANGE_VIEW_STATE) {
            String controllerName = (String) request.getData();
            edtLater(() -> getModel().viewState(controllerName));
        } else if (request.getAction() == ClientRequest.Action.CLOSE_VIEW) {
            String controller = (String) request.getData();
            edtLater(() -> {
                // Null data means close whichever window is focused; the model refuses to close
                // the main and login windows that way.
                if (controller == null) {
                    getModel().closeView();
                } else {
                    getModel().visibility(controller, false);
                }
            });
        } else if (request.getAction() == ClientRequest.Action.OPEN_VIEW) {
            String controller = (String) request.getData();
            // A view-only broker cannot open these two views; the request is dropped with only a
            // log line. The data must be a non-null name here.
            if ((controller.equals("ForkTrade") || controller.equals("KillQuotes")) 
                    && settings().getBooleanProperty(DxProperty.viewOnly)) {
                log_.info("View only broker cannot open " + controller);
                return;
            }
            // Position and alignment are optional; with no position the view opens wherever its
            // window already is.
            Point point = (Point) request.getData(ClientRequest.Data.POSITION);
            Integer alignment = (Integer) request.getData(ClientRequest.Data.ALIGNMENT);
            edtLater(() -> getModel().visibility(controller, point, alignment));
        } else if (request.getAction() == ClientRequest.Action.PACK_WINDOW) {
            String controller = (String) request.getData();
            edtLater(() -> {
                if (controller == null) {
                    getModel().packWindow();
                } else {
                    getModel().packWindow(controller);
                }
            });
        } else if (request.getAction() == ClientRequest.Action.RESET_WINDOW_POSITIONS) {
            edtLater(() -> getModel().resetWindows());  
        } else if (request.getAction() == ClientRequest.Action.REPACK_WINDOWS) {
            edtLater(() -> getModel().repackWindows());  
        } else if (request.getAction() == ClientRequest.Action.LOGOFF) {
            // LOGOFF and SAVE_PREFERENCES run on the calling thread, not through edtLater.
            getModel().loggedOut();
        } else if (request.getAction() == ClientRequest.Action.SAVE_PREFERENCES) {
            getModel().saveLocalProperties();
        }
    }
    

    @Override
    public void onEvent(ClientEvent e) {
        if (e.getAction() == ClientEvent.Action.LOGGED_IN) {
            // Order matters: the main window is shown first, loggedIn then sets the flag and
            // reopens saved visible views, so the pack that follows sizes the main window around
            // any docked views.
            edtLater(() -> {
                getModel().visibility(getName(),true);
                getModel().loggedIn();
                getWindow().pack();
                updateTitle();
                handleLogging();    
            });
        }
    }
    
    @Override
    public void onEvent(CommEvent ce) {
        if (ce.getAction() == CommEvent.Action.USER) {
            User user = (User) ce.getData();
            // Events for other users are ignored, so user_ only ever holds the logged-in user.
            if (!user.getUsername().equals(settings().getStringProperty(CommonProperty.username))) {
                return;
            }
            user_ = user;
        }
    }

    // Called once per login, after the main window has been packed.
    protected abstract void updateTitle();

    public void shutdown() {
        send(new ClientRequest(ClientRequest.Action.SHUTDOWN,false));       
    }
    
    // Records the login, then sends one DEMAND_LOG request: a note if the local file system is not
    // writable, nothing if no exception was recorded, otherwise a report made of markers, the
    // domain, system info, the error report and the property file. Every payload is compressed
    // with CommonUtil.compress.
    private void handleLogging() {
        ZentaviaErrorHandler errorHandler = ZentaviaErrorHandler.getHandler();
        ZentaviaErrorHandler.loginOccurred(
                settings().getStringProperty(CommonProperty.username), 
                MyProfile.getInstance().getDomain(), 
                MyProfile.getInstance().getEnvironment());
        if (!ZentaviaErrorHandler.canWrite()) {
            send(new ClientRequest(ClientRequest.Action.DEMAND_LOG, CommonUtil.compress("Could not access local file system")));
            return;
        }
        boolean hasExceptionHappened = errorHandler.hasExceptionHappened();
        if (!hasExceptionHappened) return;
        
        // The local error log is reset only after the full report was sent; every failure path
        // below leaves it in place.
        try {
            File propFile = new File(MyProfile.myPropertyFilename());
            StringBuilder sb = new StringBuilder("#automatic#\n");
            sb.append("#").append(MyProfile.getInstance().getDomain()).append("#");
            sb.append(ZentaviaErrorHandler.getSystemInfo(CommConstants.getVersionNumber()));
            String report = errorHandler.createReport();  
            // createReport signals failure with the literal string "Error"; a short note is sent
            // instead and the log is kept.
            if (report.equals("Error")) {
                send(new ClientRequest(ClientRequest.Action.DEMAND_LOG, CommonUtil.compress("No log file found. Permission denied.")));            
                return;
            }
            sb.append(report);
            
            try {
                BufferedReader br;
                String thisLine;
                // A missing property file is not a failure: a note replaces the properties section
                // and the report is still sent.
                br = new BufferedReader(new FileReader(propFile));
                sb.append("vvvvvvvvvvvvvvvvvvvvvvvvvvv PROPERTIES vvvvvvvvvvvvvvvvvvvvvvvvvvvv\n");
                while ((thisLine = br.readLine()) != null) {
                    sb.append(thisLine).append("\n");
                }
                sb.append("\n^^^^^^^^^^^^^^^^^^^^^^^^^^^ PROPERTIES ^^^^^^^^^^^^^^^^^^^^^^^^^^^^\n");
                br.close();
            } catch (FileNotFoundException ex) {
                log_.info("that's ok the profile file does not exist");
                sb.append("\nproperties file does not exist\n");
            }

            // send to server
            send(new ClientRequest(ClientRequest.Action.DEMAND_LOG, CommonUtil.compress(sb.toString())));
            // reset local file
            errorHandler.reset();
        } catch (Exception ioe) {
            // Any exception, not only IO, ends here; its message goes to the server and the local
            // log is not reset.
            log_.info("Got IOException when reading client log.", ioe);
        	send(new ClientRequest(ClientRequest.Action.DEMAND_LOG, CommonUtil.compress("No log file found. Got IOException when reading client log. " + ioe.getMessage())));
        }
    }

    public void saveNewPassword(String password) {
		try {
			// Only the md5 digest is used: the same digest goes to the server update and into the
			// local password property.
			String newPassword = CommonUtil.md5(password);
            send(new ClientRequest(ClientRequest.Action.UPDATE, Update.createPasswordChange(user_,  newPassword, PasswordChange.None)));
            send(ClientRequest.updateProperty(CommonProperty.password, newPassword));
		} catch (Exception e) {
            // Failures are only logged; if md5 throws nothing is sent, and if the second send
            // throws the first has already gone out.
            log_.warn("Couldn't update password: {}",e);
        }
    }
}
