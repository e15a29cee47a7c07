/*
 * Holds the session state shared by the Inner*Listener classes, which read and change these fields
 * directly through package access. startSession checks the metadata, replaces the streamer with
 * one made by the StatsReporter, wires the listeners and fetches account data. It then calls
 * configure(null) to build the balancer, concurrency monitor and resume controller from stored
 * configs, and initializes the streamer last. stop and restartSession end or renew a session.
 * Resume and concurrency follow analyticsEnabled, while smart switch also needs a config in the
 * custom dimensions map.
 */
package com.c.player;

import android.content.Context;

import com.analytics.player.concurrency.ConcurrencyConfiguration;
import com.analytics.player.concurrency.ConcurrencyMonitor;
import com.analytics.player.events.ListenerRegistry;
import com.analytics.player.events.OnAdListener;
import com.analytics.player.events.OnBufferUnderrunListener;
import com.analytics.player.events.OnCompleteListener;
import com.analytics.player.events.OnDeprecatedListener;
import com.analytics.player.events.OnErrorListener;
import com.analytics.player.events.OnJoinListener;
import com.analytics.player.events.OnPauseListener;
import com.analytics.player.events.OnPingListener;
import com.analytics.player.events.OnResumeListener;
import com.analytics.player.events.OnSeekListener;
import com.analytics.player.events.OnStartListener;
import com.analytics.player.events.OnStopListener;
import com.analytics.player.events.Streamer;
import com.analytics.player.report.Reporter;
import com.analytics.player.resume.ResumeConfiguration;
import com.analytics.player.resume.ResumeController;
import com.analytics.player.smartswitch.Balancer;
import com.analytics.player.smartswitch.SmartSwitchConfiguration;
import com.analytics.player.util.YouboraLog;

import java.util.Map;

public class Plugin {
    protected static Plugin instance = null;
    protected String accountCode;
    protected String mediaId;
    /**
     * These defaults are overwritten by the constructor, where resume and concurrency are set to
     * match analyticsEnabled.
     */
    protected boolean analyticsEnabled=true;
    protected boolean smartSwitchEnabled=true;
    protected boolean resumeEnabled=true;
    protected boolean concurrencyEnabled=true;
    protected boolean isLive=false;

    /**
     * Shared by the pause and resume listeners so that each pause and each resume is reported once
     * per transition.
     */
    protected boolean paused=false;
    protected Context context;
    protected Metadata metadata;

    protected Balancer balancer;
    protected SmartSwitchConfiguration smartSwitchConfig;
    /**
     * True only after a smart switch config was found while smart switch was enabled; configure
     * builds the balancer only in that state.
     */
    protected boolean smartSwitchActive=false;

    /**
     * Built by configure or lazily by the start listener; stop releases it and sets it to null.
     */
    protected ResumeController resume;
    protected ResumeConfiguration resumeConfig;

    /**
     * Built by configure from concurrencyConfig; stop and the complete listener stop it and set it
     * to null.
     */
    protected ConcurrencyMonitor concurrency;
    protected ConcurrencyConfiguration concurrencyConfig;

    protected Reporter reporter;

    protected static String libraryName;


    /**
     * Gates InnerAdListener, which reports ad events only while this is true.
     */
    boolean adPlaying;

    /**
     * Lets only the first setInitialParam call reach the streamer.
     */
    private boolean started = false;

    /**
     * Each listener holds this plugin and is created once per plugin, so the same objects are
     * registered on every new streamer.
     */
    private OnStartListener startListener = new InnerStartListener(this);
    private OnJoinListener joinListener = new InnerJoinListener(this);
    private OnPauseListener pauseListener = new InnerPauseListener(this);

    private OnResumeListener resumeListener = new InnerResumeListener(this);

    @Deprecated
    private OnDeprecatedListener deprecatedListener = new InnerDeprecatedListener(this);

    private OnBufferUnderrunListener bufferUnderrunListener = new InnerBufferUnderrunListener(this);
    private OnAdListener adListener = new InnerAdListener(this);
    private OnSeekListener seekListener = new InnerSeekListener(this);

    private OnStopListener stopListener = new InnerStopListener(this);
    private OnErrorListener errorListener = new InnerErrorListener(this);
    private OnPingListener pingListener = new InnerPingListener(this);
    private OnCompleteListener completeListener = new InnerCompleteListener(this);

    /**
     * The current streamer, stopped and replaced on each startSession.
     */
    protected Streamer streamer;



    /**
     * Stores the ids and context, takes the shared reporter and derives the resume and concurrency
     * flags from analyticsEnabled. Each config is read from the map in its own try block, so a
     * wrongly typed value only logs and leaves that one module unconfigured. Nothing is built
     * here; configure does that.
     */
    protected Plugin(String accountCode, String mediaId, Context context, Map contentCustomDimensions, boolean analyticsEnabled, boolean smartSwitchEnabled) {
        YouboraLog.logInfo("Creating new pass for "+accountCode+" - "+mediaId);
        this.accountCode = accountCode;
        this.mediaId = mediaId;
        this.context = context;
        this.reporter = Reporter.getInstance();
        this.analyticsEnabled = analyticsEnabled;
        this.smartSwitchEnabled = smartSwitchEnabled;

        if (analyticsEnabled) {
            resumeEnabled = true;
            concurrencyEnabled = true;
        } else {
            resumeEnabled = false;
            concurrencyEnabled = false;
        }

        // With a null map, smart switch stays inactive but smartSwitchEnabled keeps the value
        // passed in.
        if (contentCustomDimensions != null) {
            try {
                SmartSwitchConfiguration smartSwitchConf = (SmartSwitchConfiguration) contentCustomDimensions.get("smartSwitch_CONFIG");
                // A map without the smart switch key turns smart switch fully off, overriding the
                // argument.
                if (smartSwitchConf == null) {
                    this.smartSwitchActive = false;
                    this.smartSwitchEnabled = false;
                } else {
                    // This tests the parameter, which equals the field at this point.
                    if (smartSwitchEnabled) {
                        this.smartSwitchActive = true;
                        this.smartSwitchConfig = smartSwitchConf;
                    }
                }
            } catch (Exception ex) {
                YouboraLog.logException(ex);
                YouboraLog.logDebug("smartSwitch configuration is not instance of YouboraSmartSwitchConfiguration");
            }

            try {

                ConcurrencyConfiguration concurrencyConf = (ConcurrencyConfiguration) contentCustomDimensions.get("CONCURRENCY_CONFIG");
                // The concurrency and resume configs are kept only when their module is enabled,
                // that is, when analytics is on.
                if (concurrencyConf != null && concurrencyEnabled) {
                    this.concurrencyConfig = concurrencyConf;
                }

            } catch (Exception ex) {
                YouboraLog.logException(ex);
                YouboraLog.logDebug("Concurrency configuration is not instance of YouboraConcurrencyConfiguration");
            }

            try {


                ResumeConfiguration resumeConf = (ResumeConfiguration) contentCustomDimensions.get("RESUME_CONFIG");
                if (resumeConf != null && resumeEnabled) {
                    this.resumeConfig = resumeConf;
                }

            } catch (Exception ex) {
                YouboraLog.logException(ex);
                YouboraLog.logDebug("Resume configuration is not instance of YouboraResumeConfiguration");
            }

        }
    }

    /**
     * Builds a line such as "Enabled modules:  analytics,  resume, ", each name with a leading
     * space and a trailing comma, and logs it at info level.
     */
    protected void logEnabledModules() {
        String modules = "Enabled modules: ";
        if (analyticsEnabled) {
            modules += " analytics, ";
        }

        if (smartSwitchEnabled) {
            modules += " smartSwitch, ";
        }
        if (resumeEnabled) {
            modules += " resume, ";
        }
        if (concurrencyEnabled) {
            modules += " concurrency, ";
        }
        YouboraLog.logInfo(modules);
    }

    /**
     * With a null map this only builds modules from the configs already stored. As in the
     * constructor, a map without a smart switch config disables smart switch.
     */
    public void configure(Map contentCustomDimensions) {

        if (contentCustomDimensions != null) {
            try {
                SmartSwitchConfiguration smartSwitchConf = (SmartSwitchConfiguration) contentCustomDimensions.get("smartSwitch_CONFIG");
                if (smartSwitchConf == null) {
                    this.smartSwitchActive = false;
                    this.smartSwitchEnabled = false;
                } else if (smartSwitchEnabled) {
                    this.smartSwitchActive = true;
                }
                // Unlike the constructor, this stores the config even while smart switch is
                // disabled, and a map without it replaces an earlier config with null.
                smartSwitchConfig = smartSwitchConf;


            } catch (Exception ex) {
                YouboraLog.logException(ex);
                YouboraLog.logDebug("smartSwitch configuration is not instance of YouborasmartSwitchConfiguration");
            }

            try {
                ConcurrencyConfiguration concurrencyConf = (ConcurrencyConfiguration) contentCustomDimensions.get("CONCURRENCY_CONFIG");
                if (concurrencyConf != null && concurrencyEnabled) {
                    this.concurrencyConfig = concurrencyConf;

                }

            } catch (Exception ex) {
                YouboraLog.logException(ex);
                YouboraLog.logDebug("Concurrency configuration is not instance of YouboraConcurrencyConfiguration");
            }

            try {
                ResumeConfiguration resumeConf = (ResumeConfiguration) contentCustomDimensions.get("RESUME_CONFIG");
                if (resumeConf != null  && resumeEnabled) {
                    this.resumeConfig = resumeConf;
                }

            } catch (Exception ex) {
                YouboraLog.logException(ex);
                YouboraLog.logDebug("Resume configuration is not instance of YouboraResumeConfiguration");
            }

        }
        // Runs for both null and non-null maps. Each call creates a new balancer, monitor and
        // resume controller, replacing earlier ones. The balancer starts balancing on the current
        // metadata and streamer at once, and the controller calls checkResume at once, so both
        // must be set first, as startSession does.
        if (smartSwitchActive && smartSwitchEnabled) {
            this.balancer = new Balancer(accountCode, smartSwitchConfig, metadata);
            smartSwitchActive = true;
            this.balancer.startBalancing(metadata, streamer, context);
        }

        if (concurrencyConfig != null && concurrencyEnabled) {
            concurrency = new ConcurrencyMonitor(concurrencyConfig);
        }

        if (resumeConfig != null && resumeEnabled) {
            resume = new ResumeController(resumeConfig, streamer);
            resume.checkResume();
        }

    }

    /**
     * Tears down in order. A streamer failure is only logged so the rest still runs. The
     * concurrency monitor is stopped and dropped, and the resume controller is paused, released
     * and dropped. The reporter is marked not running. The balancer, metadata and listeners are
     * left as they are.
     */
    protected void stop() {
        if(streamer != null){
            try {
                streamer.stop();
            } catch (Exception e) {
                YouboraLog.logException(e);
            }
        }

        if (concurrency != null && concurrencyEnabled) {
            YouboraLog.logDebug("Stop concurrency");
            concurrency.stop();
            concurrency = null;
        }
        if (resume != null  && resumeEnabled) {
            YouboraLog.logDebug("Stop resume");
            resume.pauseTimer();
            resume.release();
            resume = null;
        }

        reporter.setRunning(false);

    }

    /**
     * Acts only when a streamer exists and its session is no longer valid. It resets the reporter
     * session, marks the reporter not running, and restarts the streamer only with analytics on.
     * Exceptions are logged, not thrown.
     */
    protected void restartSession() {
        if(streamer == null || streamer.isSessionValid()){
            YouboraLog.logInfo("Called restartSession, but streamer is null or its session is valid");
            return;
        }
        try {
            reporter.resetSession();
            reporter.setRunning(false);
            if (analyticsEnabled) {
                streamer.start();
            }
        } catch (Exception e) {
            YouboraLog.logException(e);
        }


    }

    /**
     * The parameter hides the streamer field. Nothing happens on null. An exception stops
     * registration at the setter that failed and is only logged, so the listeners after it stay
     * unregistered.
     */
    protected void setupListeners(ListenerRegistry streamer) {

        if(streamer != null) {
            try {
                streamer.setOnStartListener(startListener);

                streamer.setOnJoinListener(joinListener);

                streamer.setOnPauseListener(pauseListener);

                streamer.setOnResumeListener(resumeListener);

                streamer.setOnDeprecatedListener(deprecatedListener);

                streamer.setOnBufferUnderrunListener(bufferUnderrunListener);

                streamer.setOnStopListener(stopListener);

                streamer.setOnErrorListener(errorListener);

                streamer.setOnPingListener(pingListener);

                streamer.setOnSeekListener(seekListener);

                streamer.setOnAdListener(adListener);

                streamer.setOnCompleteListener(completeListener);

                YouboraLog.logDebug("setupListeners complete");
            } catch (Exception e) {
                YouboraLog.logDebug("setupListeners failed");
                YouboraLog.logException(e);
            }
        }



    }

    /**
     * Order matters here: the metadata goes to the reporter before the streamer is created from
     * it, and the old streamer is stopped first. Listeners are wired only with analytics on, and
     * smart switch is enabled on the streamer only in non-passive mode. An
     * IllegalArgumentException from creation is logged and rethrown before anything is configured.
     */
    protected void startSession(Object player, Metadata metadata,StatsReporter statsReporter) {
        if (metadata == null) {
            throw new IllegalArgumentException("Metadata is mandatory");
        }


        // Same content: carry the previous framerate over
        if (this.metadata != null) {
            String oldResource = this.metadata.getResource();
            String newResource = metadata.getResource();
            // For example, with the same resource before and after and a stored framerate string
            // "25.0", the new metadata gets 25.0; a different or null old resource keeps the new
            // metadata's own value.
            if (oldResource != null && oldResource.equals(newResource)) {
                metadata.setFramerate(Double.parseDouble(this.metadata.getFramerate()));
            }
        }

        this.metadata = metadata;

        YouboraLog.logInfo(metadata.toString());

        reporter.setMetadata(this.metadata);


        try {
            if(streamer != null) {
                streamer.stop();
            }
            // If creation throws, the field still holds the old streamer, which has already been
            // stopped.
            streamer = statsReporter.createStreamer(player,metadata);
            metadata.setPlayerVersion(streamer.getPlayerVersion());
            if(analyticsEnabled) {
                setupListeners(streamer);
            }

            if (smartSwitchEnabled && smartSwitchConfig != null && !smartSwitchConfig.isPassive()) {
                streamer.enableSmartSwitch();
            }

        } catch (IllegalArgumentException e) {
            YouboraLog.logException(e);
            throw e;
        }

        if (analyticsEnabled) {
            this.reporter.fetchData(this.accountCode,null);
        }

        logEnabledModules();
        // A null map means only the configs saved by the constructor or earlier configure calls
        // are used, now with this session's metadata and streamer.
        configure(null);
        streamer.initialize();

    }

    public static String getLibraryName() {
        return libraryName;
    }

    /**
     * Needs a streamer, so call it after startSession. Only the first call after construction
     * reaches the streamer, and later calls are ignored even across sessions.
     */
    public void setInitialParam(String initialParam, String value) {
        if (!started) {
            streamer.putParam(initialParam, value);
            started = true;
        }
    }


    /**
     * Positive values are stored as given, while zero or a negative value such as -5 store -1.0.
     * NaN passes neither test and leaves the metadata unchanged, and with no metadata yet nothing
     * happens.
     */
    public void setFramerate(double frames) {


        if (metadata != null) {
            if (frames > 0) {
                metadata.setFramerate(frames);
            } else if (frames <= 0) {
                metadata.setFramerate(-1.0);
            }
        }
    }
}
