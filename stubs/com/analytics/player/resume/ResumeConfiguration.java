// Stand-in for the analytics SDK's resume configuration: nothing reads its settings.
package com.analytics.player.resume;

public class ResumeConfiguration {
}
