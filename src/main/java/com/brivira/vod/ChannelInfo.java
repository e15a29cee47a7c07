/*
 * Holds one channel's id, name, language and text direction, and can be copied field by field.
 */
package com.brivira.vod;

//-----------------------------------------------------------------------------
// ChannelInfo
//-----------------------------------------------------------------------------
class ChannelInfo
{
    int id;
    String name;
    String language;
    boolean leftToRight;

    ChannelInfo(HomeActivity activity)
    {
        super();
    }

    /**
     * Copies all four fields, so a field added to the class must also be copied here.
     */
    ChannelInfo(HomeActivity activity, ChannelInfo other)
    {
        this(activity);
        id = other.id;
        name = other.name;
        language = other.language;
        leftToRight = other.leftToRight;
    }
}
