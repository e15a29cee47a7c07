// Stand-in for the analytics SDK's concurrency configuration: nothing reads its settings.
package com.analytics.player.concurrency;

public class ConcurrencyConfiguration {
}
