/*
 * Groups one user's unread Message objects with that user's system name, email and mobile number,
 * so they travel together as one serializable value.
 */
package bb.common2;

import bb.access.po.Message;

import java.io.Serializable;
import java.util.ArrayList;

public class ServerUnReadMessageNotice implements Serializable
{
    private String userName = "";
    private String systemUserName = "";
    private String email = "";
    private String mobile = "";
    private ArrayList<Message> contexts = new ArrayList<Message>();

    /**
     * Only the user name is set here; the other text fields start empty and the message list
     * starts empty, so none is null until a setter passes null.
     */
    public ServerUnReadMessageNotice(String userName)
    {
        this.userName = userName;
    }

    public ArrayList<Message> getContexts()
    {
        return contexts;
    }

    public void setContexts(ArrayList<Message> contexts)
    {
        // Stores the given list itself rather than a copy, so later changes made through the
        // caller's reference show up here.
        this.contexts = contexts;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getMobile()
    {
        return mobile;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public String getSystemUserName()
    {
        return systemUserName;
    }

    public void setSystemUserName(String systemUserName)
    {
        this.systemUserName = systemUserName;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }
}
