/*
 * A Serializable holder for an int icon, a display name, a key and an edit flag; every field is
 * public and set by the constructor.
 */
package com.torronia.lovelife.common;

import java.io.Serializable;

public class PlatBean implements Serializable
{
    public int icon;
    public String name;
    public String key;
    public boolean useEdit;

    public PlatBean(int icon, String name, String key, boolean useEdit)
    {
        this.icon = icon;
        this.name = name;
        this.key = key;
        this.useEdit = useEdit;
    }

}
