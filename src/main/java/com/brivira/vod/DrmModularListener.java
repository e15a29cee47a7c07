/*
 * Handles the picker's "DRM Modular" button: it sets HomeActivity.appVersion to "13", dismisses
 * the dialog and calls restartApp on the task's activity. Any row tapped earlier has already been
 * written to static fields through ChannelSelectListener before this runs.
 */
package com.brivira.vod;

import android.content.DialogInterface;

//-----------------------------------------------------------------------------
// DrmModularListener
//-----------------------------------------------------------------------------
class DrmModularListener implements DialogInterface.OnClickListener
{
    private ChannelListTask parent;

    DrmModularListener(ChannelListTask parent)
    {
        super();
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        HomeActivity.appVersion = "13";
        dialog.dismiss();
        parent.activity.restartApp();
    }
}
