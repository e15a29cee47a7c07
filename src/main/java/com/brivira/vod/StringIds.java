/*
 * Gathers, under short names, the string resource ids that the activity and tests use.
 */
package com.brivira.vod;

//-----------------------------------------------------------------------------
// StringIds
//-----------------------------------------------------------------------------
class StringIds
{
    static final int TV_Admin_ChangeApp = R.string.TV_Admin_ChangeApp;
    static final int T_FavsUpdate = R.string.T_FavsUpdate;
    static final int M_FavsNotUpdated = R.string.M_FavsNotUpdated;
    static final int Please_Wait = R.string.Please_Wait;
    /**
     * The two texts updateFavoriteButtons chooses between, shown in the tests as ★ and ☆
     * Favourite.
     */
    static final int Favourite_On = R.string.Favourite_On;
    static final int Favourite_Off = R.string.Favourite_Off;
}
