// Stand-in for the analytics SDK's listener registry: where a plugin sets its event listeners.
package com.analytics.player.events;

public interface ListenerRegistry {

    void setOnStartListener(OnStartListener listener);

    void setOnJoinListener(OnJoinListener listener);

    void setOnPauseListener(OnPauseListener listener);

    void setOnResumeListener(OnResumeListener listener);

    void setOnDeprecatedListener(OnDeprecatedListener listener);

    void setOnBufferUnderrunListener(OnBufferUnderrunListener listener);

    void setOnStopListener(OnStopListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnPingListener(OnPingListener listener);

    void setOnSeekListener(OnSeekListener listener);

    void setOnAdListener(OnAdListener listener);

    void setOnCompleteListener(OnCompleteListener listener);
}
