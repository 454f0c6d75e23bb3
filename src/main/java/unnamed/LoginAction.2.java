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
        if(owner.nameField.getText() == null || owner.nameField.getText().length() <= 0)
        {
            Ui.showTimedMessage(Texts.getInstance().emptyUserName, 5);
            return;
        } else
        if(owner.messageField.getText() == null || owner.messageField.getText().length() <= 0)
        {
            Ui.showTimedMessage(Texts.getInstance().emptyPassword, 5);
            return;
        }
        String s = owner.nameField.getText();
        if(s != null)
        {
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
        if(mode == 0)
        {
            Ui.showProgress(Texts.getInstance().loggingIn);
            Ui.mainScreen.active = false;
            Ui.viewMode = 1;
        } else
        {
            owner.statusText = Texts.getInstance().loggingIn;
            owner.setWaiting(true);
        }
        int type = LoginScreen.getOnlineBox(owner).checked ? 1 : 2;
        if(mode == 1)
            Ui.subUserName = username;
        // a re-check is needed when the user changed or the stored time is older than three days
        Config.recheckRequired = false;
        try
        {
            if(!Ui.subUserName.equals(Settings.values[27]))
            {
                Config.recheckRequired = true;
            } else
            if(System.currentTimeMillis() - Long.parseLong(Settings.values[25]) > 259200000L)
                Config.recheckRequired = true;
        }
        catch(Throwable throwable1)
        {
            Config.recheckRequired = true;
        }
        if(mode == 1)
        {
            if(Ui.warningCount > 1)
            {
                Requests.getInstance().loginSubAccount(username, password, (short)type);
            } else
            {
                String as[] = {
                    Texts.getInstance().ok,
                    Texts.getInstance().cancel
                };
                Action aod[] = {
                	new LoginConfirmedAction(this, username, password, (short)type),
                 	new RetryLoginAction(this)
                };
                Ui.showDialog(Texts.getInstance().loginWarning, as, aod, 1);
                Ui.warningCount++;
                Settings.values[29] = String.valueOf(Ui.warningCount);
                Settings.getInstance().save();
            }
        } else
        {
            if(Settings.values[16].equals("1"))
                Ui.language = "en";
            else
                Ui.language = "vn";
            Requests.getInstance().login(username, password, (short)type, mode);
        }
        if(mode == 0)
            Ui.loginType = (short)type;
        else
            Ui.subLoginType = (short)type;
        if(mode == 0)
            Ui.userName = username;
        String doLogin = "0";
        if(LoginScreen.getRememberBox(owner).checked)
            doLogin = "1";
        String logType = "0";
        if(LoginScreen.getOnlineBox(owner).checked)
            logType = "1";
        if(LoginScreen.getRememberBox(owner).checked)
        {
            if(mode == 0)
            {
                Settings.values[0] = doLogin;
                Settings.values[3] = logType;
                Settings.values[1] = username;
                Settings.values[2] = password;
            } else
            {
                Settings.values[9] = doLogin;
                Settings.values[6] = logType;
                Settings.values[4] = username;
                Settings.values[5] = password;
                Settings.values[7] = Ui.userName;
            }
        } else
        if(mode == 0)
        {
            Settings.values[0] = "0";
            Settings.values[3] = "";
            Settings.values[1] = "";
            Settings.values[2] = "";
        } else
        {
            Settings.values[9] = "0";
            Settings.values[6] = "";
            Settings.values[4] = "";
            Settings.values[5] = "";
            Settings.values[7] = "";
        }
        Settings.getInstance().save();
    }

    static LoginScreen getOwner(LoginAction login)
    {
        return login.owner;
    }

    final LoginScreen owner;
    private final byte mode;


}
