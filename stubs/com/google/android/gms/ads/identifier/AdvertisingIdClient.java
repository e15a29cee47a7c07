package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for Play services' advertising ID client, which no registry here serves. An ad service
 * is not rebuilt: the ID is a plain one made from the app's package name.
 */
public class AdvertisingIdClient
{
    /**
     * Never throws here, unlike Play services, which refuses main-thread calls.
     */
    public static Info getAdvertisingIdInfo(Context context)
    {
        return new Info(UUID.nameUUIDFromBytes(context.getPackageName().getBytes()).toString());
    }

    public static final class Info
    {
        private final String id;

        Info(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }
    }
}
