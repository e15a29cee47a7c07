/*
 * Handles the picker's "STB" button: it sets HomeActivity.appVersion to "8", dismisses the dialog
 * and calls restartApp on the task's activity. Any row tapped earlier has already been written to
 * static fields through ChannelSelectListener before this runs.
 */
package com.brivira.vod;

import android.content.DialogInterface;

//-----------------------------------------------------------------------------
// StbButtonListener
//-----------------------------------------------------------------------------
class StbButtonListener implements DialogInterface.OnClickListener
{
    private ChannelListTask parent;

    StbButtonListener(ChannelListTask parent)
    {
        super();
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        HomeActivity.appVersion = "8";
        dialog.dismiss();
        parent.activity.restartApp();
    }
}
