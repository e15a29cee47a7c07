/*
 * Handles the picker's "DRM Classic" button: it sets HomeActivity.appVersion to "3", dismisses the
 * dialog and calls restartApp on the task's activity. Any row tapped earlier has already been
 * written to static fields through ChannelSelectListener before this runs.
 */
package com.brivira.vod;

import android.content.DialogInterface;

//-----------------------------------------------------------------------------
// DrmClassicListener
//-----------------------------------------------------------------------------
class DrmClassicListener implements DialogInterface.OnClickListener
{
    private ChannelListTask parent;

    DrmClassicListener(ChannelListTask parent)
    {
        super();
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        HomeActivity.appVersion = "3";
        dialog.dismiss();
        parent.activity.restartApp();
    }
}
