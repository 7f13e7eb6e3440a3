// Stand-in for the Medusa navigator (com.trendyol:medusa), which no registry serves: the start tab,
// whether back on another tab's root leads to the start tab, and how fragments are swapped.
package com.trendyol.medusalib.navigator;

import com.trendyol.medusalib.navigator.transaction.NavigatorTransaction;

public class NavigatorConfiguration {
    final int initialTabIndex;
    final boolean alwaysExitFromInitial;
    final NavigatorTransaction defaultNavigatorTransaction;

    public NavigatorConfiguration(int initialTabIndex, boolean alwaysExitFromInitial,
            NavigatorTransaction defaultNavigatorTransaction) {
        this.initialTabIndex = initialTabIndex;
        this.alwaysExitFromInitial = alwaysExitFromInitial;
        this.defaultNavigatorTransaction = defaultNavigatorTransaction;
    }
}
