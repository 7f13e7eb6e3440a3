// Stand-in for the Medusa navigator (com.trendyol:medusa), which no registry serves: the type the
// host activity listens to for tab changes.
package com.trendyol.medusalib.navigator;

public interface Navigator {

    interface NavigatorListener {
        void onTabChanged(int tabIndex);
    }
}
