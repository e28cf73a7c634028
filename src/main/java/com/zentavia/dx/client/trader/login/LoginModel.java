/*
 * Holds the login controller's single logged-in flag. The flag starts false, LoginController
 * changes it, and close releases nothing.
 */
package com.zentavia.dx.client.trader.login;

import com.zentavia.client.framework.mvc.Model;

public class LoginModel extends Model<LoginController> {

    // false if logged off or not logged in.
    private boolean loggedIn_;


    LoginModel(LoginController controller) {
        super(controller);

        // The flag is set explicitly at construction, so a new model always reports not logged in.
        setLoggedIn(false);
    }


    @Override
    public void close() {
    }


    public boolean isLoggedIn() {
        return loggedIn_;
    }


    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn_ = loggedIn;
    }
}
