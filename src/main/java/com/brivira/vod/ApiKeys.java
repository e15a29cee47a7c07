/*
 * Maps each API call to two string-array resources read with getStringArray. In the request array,
 * item 0 is the path added to apiBaseUrl and item 1 is a parameter name. The response array holds
 * the answer's JSON keys, read by position, as SeriesLoader does for Series.
 */
package com.brivira.vod;

//-----------------------------------------------------------------------------
// ApiKeys
//-----------------------------------------------------------------------------
class ApiKeys
{
    static final int GetListOfChannels_Request = R.array.GetListOfChannels_Request;
    static final int GetListOfChannels_Response = R.array.GetListOfChannels_Response;
    static final int EditFavs_Request = R.array.EditFavs_Request;
    static final int EditFavs_Response = R.array.EditFavs_Response;
    static final int Episodes_Request = R.array.Episodes_Request;
    static final int Episodes_Response = R.array.Episodes_Response;
    static final int GetPaymentMethods_Request = R.array.GetPaymentMethods_Request;
    static final int GetPaymentMethods_Response = R.array.GetPaymentMethods_Response;
    static final int WatchedEpisodes_Request = R.array.WatchedEpisodes_Request;
    static final int WatchedEpisodes_Response = R.array.WatchedEpisodes_Response;
    static final int Series_Request = R.array.Series_Request;
    static final int Series_Response = R.array.Series_Response;
}
