/*
 * Handles a row tap in the channel picker by copying that channel's id, language and text
 * direction into static settings; it does not dismiss the dialog.
 */
package com.brivira.vod;

import android.content.DialogInterface;

import com.brivira.library.DownloadProgress;

//-----------------------------------------------------------------------------
// ChannelSelectListener
//-----------------------------------------------------------------------------
class ChannelSelectListener implements DialogInterface.OnClickListener
{
    private ChannelListTask parent;

    ChannelSelectListener(ChannelListTask parent)
    {
        super();
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int whichButton)
    {
        // whichButton is the index of the tapped row, which is also the index in the channels list
        // that the labels were built from.
        HomeActivity.appServerId = "" + parent.channels.get(whichButton).id;
        HomeActivity.appLanguage = parent.channels.get(whichButton).language;
        DownloadProgress.leftToRight = parent.channels.get(whichButton).leftToRight;
    }
}
