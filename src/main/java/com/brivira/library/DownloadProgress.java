package com.brivira.library;

//-----------------------------------------------------------------------------
// DownloadProgress
//-----------------------------------------------------------------------------
public class DownloadProgress
{
    /**
     * The text direction of the channel picked last.
     */
    public static boolean leftToRight = true;
}
