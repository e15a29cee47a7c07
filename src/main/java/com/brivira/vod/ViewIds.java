/*
 * Gathers, under short names, the view ids that HomeActivity looks up in its home layout and
 * dialogs.
 */
package com.brivira.vod;

//-----------------------------------------------------------------------------
// ViewIds
//-----------------------------------------------------------------------------
class ViewIds
{
    static final int TV_Home_Status = R.id.TV_Home_Status;
    /**
     * Also the value HomeActivity.currentScreen takes when the play screen opens.
     */
    static final int VG_Vod_Play = R.id.VG_Vod_Play;
    static final int TV_Play_Title = R.id.TV_Play_Title;
    static final int BT_Play_Fav = R.id.BT_Play_Fav;
    static final int TV_Series_Title = R.id.TV_Series_Title;
    static final int BT_Series_Fav = R.id.BT_Series_Fav;
    static final int BT_Series_Download = R.id.BT_Series_Download;
    static final int LV_Series_Episodes = R.id.LV_Series_Episodes;
    static final int TV_Vod_Title = R.id.TV_Vod_Title;
    static final int BT_Vod_Fav = R.id.BT_Vod_Fav;
}
