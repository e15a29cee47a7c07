/*
 * Holds one episode's fields and gives two text forms: a log line and the list entry.
 */
package com.brivira.vod.model;

//-----------------------------------------------------------------------------
// Episode
//-----------------------------------------------------------------------------
public class Episode
{
    public int id;
    public int number;
    public String title;
    public String details;
    public boolean active;

    public Episode()
    {
        super();
    }

    /**
     * Copies all five fields, so a new field needs a line here too.
     */
    public Episode(Episode other)
    {
        this();
        id = other.id;
        number = other.number;
        title = other.title;
        details = other.details;
        active = other.active;
    }

    /**
     * Example: id 7, number 2, title A, active false and details d give "7 - 2 - A - false - d";
     * the last part is dropped when withDetails is false.
     */
    public String toLogString(boolean withDetails)
    {
        return id + " - " + number + " - " + title + " - " + active + (withDetails ? " - " + details : "");
    }

    /**
     * The episode list shows this text.
     */
    @Override
    public String toString()
    {
        return number + ". " + title;
    }
}
