/*
 * Logs in from the login screen's name and password fields: mode 0 goes through
 * AppController.login and mode 1 through loginSubAccount, after a warning dialog on the first two
 * tries. It checks both fields, shows progress, decides whether a re-check is needed, sends the
 * login, records the login type and user name, and finally keeps or clears the credentials through
 * saveLogin. A checked auto-login box gives type 1, otherwise type 2.
 */
package unnamed;

class LoginAction implements Action
{
    LoginAction(LoginScreen account, byte initMode)
    {
        owner = account;
        mode = initMode;
    }

    public void execute()
    {
        // An empty name or password shows a message and returns before any state changes.
        if(owner.nameField.getText() == null || owner.nameField.getText().length() <= 0)
        {
            Game.showMessage(Strings.getInstance().emptyUserName, 5);
            return;
        } else
        if(owner.messageField.getText() == null || owner.messageField.getText().length() <= 0)
        {
            Game.showMessage(Strings.getInstance().emptyPassword, 5);
            return;
        }
        String s = owner.nameField.getText();
        if(s != null)
        {
            // The name is lower-cased, so the name that is sent and saved is lower-case.
            s = s.toLowerCase();
        } else
        {
            s = "";
        }
        String username = s;
        String password = owner.messageField.getText();
        if(password == null)
        {
            password = "";
        }
        // Mode 0 hides the login screen behind a progress dialog and sets viewMode 1; any other
        // mode keeps the screen and shows a waiting status on it.
        if(mode == 0)
        {
            Game.showProgress(Strings.getInstance().loggingIn);
            Game.loginScreen.active = false;
            Game.viewMode = 1;
        } else
        {
            owner.statusText = Strings.getInstance().loggingIn;
            owner.setWaiting(true);
        }
        int type = LoginScreen.getAutoLoginBox(owner).checked ? 1 : 2;
        // In mode 1, subUserName is set before the re-check compares it; in mode 0 the comparison
        // uses whatever subUserName already holds.
        if(mode == 1)
            Game.subUserName = username;
        // a re-check is needed when the user changed or the stored time is older than three days
        Options.recheckRequired = false;
        try
        {
            // A null subUserName, or a stored time that is missing or not a number, ends in the
            // catch and forces a re-check.
            if(!Game.subUserName.equals(SettingsStore.settingValues[27]))
            {
                Options.recheckRequired = true;
            } else
            if(System.currentTimeMillis() - Long.parseLong(SettingsStore.settingValues[25]) > 259200000L)
                Options.recheckRequired = true;
        }
        catch(Throwable throwable1)
        {
            Options.recheckRequired = true;
        }
        if(mode == 1)
        {
            // Each showing of the warning raises warningCount and saves it to settings. Example:
            // counts 0 and 1 show the dialog, and count 2 logs in directly.
            if(Game.warningCount > 1)
            {
                AppController.getInstance().loginSubAccount(username, password, (short)type);
            } else
            {
                String as[] = {
                    Strings.getInstance().ok,
                    Strings.getInstance().cancel
                };
                // OK passes the same name, password and type on to LoginConfirmedAction.
                Action aod[] = {
                	new LoginConfirmedAction(this, username, password, (short)type),
                 	new CancelLoginAction(this)
                };
                Game.showDialog(Strings.getInstance().loginWarning, as, aod, 1);
                Game.warningCount++;
                SettingsStore.settingValues[29] = String.valueOf(Game.warningCount);
                SettingsStore.getInstance().saveSettings();
            }
        } else
        {
            // Setting 16 equal to "1" selects "en"; any other value selects "vn".
            if(SettingsStore.settingValues[16].equals("1"))
                Game.language = "en";
            else
                Game.language = "vn";
            AppController.getInstance().login(username, password, (short)type, mode);
        }
        // The user name is recorded only in mode 0; saveLogin reads Game.userName in mode 1.
        if(mode == 0)
            Game.loginType = (short)type;
        else
            Game.subLoginType = (short)type;
        if(mode == 0)
            Game.userName = username;
        // Runs in every mode, including while the mode-1 warning dialog is still open.
        saveLogin(owner, mode, username, password);
    }

    // keeps the name, password and flags of the screen in the settings, or forgets them when remember is not checked
    static void saveLogin(LoginScreen owner, byte mode, String username, String password)
    {
        // Mode 0 uses slots 0 to 3, and mode 1 uses slots 4 to 7 and 9; forgotten values become
        // "0" or empty strings, and both paths end in a single saveSettings call.
        String doLogin = "0";
        if(LoginScreen.getRememberBox(owner).checked)
            doLogin = "1";
        String logType = "0";
        if(LoginScreen.getAutoLoginBox(owner).checked)
            logType = "1";
        // Inside this branch doLogin is always "1", because it reads the same box.
        if(LoginScreen.getRememberBox(owner).checked)
        {
            if(mode == 0)
            {
                SettingsStore.settingValues[0] = doLogin;
                SettingsStore.settingValues[3] = logType;
                SettingsStore.settingValues[1] = username;
                SettingsStore.settingValues[2] = password;
            } else
            {
                SettingsStore.settingValues[9] = doLogin;
                SettingsStore.settingValues[6] = logType;
                SettingsStore.settingValues[4] = username;
                SettingsStore.settingValues[5] = password;
                // Slot 7 also keeps Game.userName.
                SettingsStore.settingValues[7] = Game.userName;
            }
        } else
        if(mode == 0)
        {
            SettingsStore.settingValues[0] = "0";
            SettingsStore.settingValues[3] = "";
            SettingsStore.settingValues[1] = "";
            SettingsStore.settingValues[2] = "";
        } else
        {
            SettingsStore.settingValues[9] = "0";
            SettingsStore.settingValues[6] = "";
            SettingsStore.settingValues[4] = "";
            SettingsStore.settingValues[5] = "";
            SettingsStore.settingValues[7] = "";
        }
        SettingsStore.getInstance().saveSettings();
    }

    static LoginScreen getOwner(LoginAction login)
    {
        // Lets other classes reach the owning login screen.
        return login.owner;
    }

    final LoginScreen owner;
    /**
     * Selects the login path in execute and the settings slots in saveLogin.
     */
    private final byte mode;


}
