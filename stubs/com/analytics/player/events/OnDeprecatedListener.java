// Stand-in for the analytics SDK's deprecated listener: nothing calls its methods, so it has none.
package com.analytics.player.events;

public interface OnDeprecatedListener {
}
