// Stand-in for the analytics SDK's reporter: keeps each report as a short text and logs it.
package com.analytics.player.report;

import com.analytics.player.util.DeviceInfo;
import com.analytics.player.util.YouboraLog;
import com.c.player.Metadata;

import java.util.ArrayList;
import java.util.List;

public class Reporter {

    private static final Reporter instance = new Reporter();

    public final List<String> reports = new ArrayList<>();

    public static Reporter getInstance() {
        return instance;
    }

    private void send(String report) {
        reports.add(report);
        YouboraLog.logInfo("report: " + report);
    }

    public void sendStart(String account, String mediaId, Metadata metadata, DeviceInfo deviceInfo, boolean balanced, boolean live) {
        send("start resource=" + metadata.getResource() + " balanced=" + balanced + " live=" + live);
    }

    public void sendJoin(long elapsedTime, long position) {
        send("join " + elapsedTime + " " + position);
    }

    public void sendPause() {
        send("pause");
    }

    public void sendResume() {
        send("resume");
    }

    public void sendSeek(long pre, long post) {
        send("seek " + pre + " " + post);
    }

    public void sendBuffer(long bufferDuration, long position) {
        send("buffer " + bufferDuration + " " + position);
    }

    public void sendStop() {
        send("stop");
    }

    public void sendError(String account, String mediaId, Metadata metadata, DeviceInfo deviceInfo, String code, String msg) {
        send("error " + code + " " + msg + " resource=" + metadata.getErrorResource());
    }

    public void sendPing(String framerate, String bitrate) {
        send("ping " + framerate + " " + bitrate);
    }

    public void sendAd(long duration, long position) {
        send("ad " + duration + " " + position);
    }

    public void setRunning(boolean running) {
        YouboraLog.logDebug("running " + running);
    }

    public void resetSession() {
        YouboraLog.logDebug("new session");
    }

    public void setMetadata(Metadata metadata) {
        YouboraLog.logDebug("metadata " + metadata);
    }

    public void fetchData(String accountCode, Object listener) {
        YouboraLog.logDebug("fetch data for " + accountCode);
    }
}
