// Stand-in for the Medusa navigator (com.trendyol:medusa), which no registry serves: fragments off
// screen are hidden (SHOW_HIDE) or detached (ATTACH_DETACH).
package com.trendyol.medusalib.navigator.transaction;

public enum NavigatorTransaction {
    SHOW_HIDE,
    ATTACH_DETACH
}
