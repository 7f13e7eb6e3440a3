// Stand-in for the Medusa navigator (com.trendyol:medusa), which no registry serves: one fragment
// stack per tab in one container. A tab's root comes from its provider when the tab is first
// shown; back pops the current stack, then returns to the start tab (or the tab shown before).
package com.trendyol.medusalib.navigator;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.trendyol.medusalib.navigator.transaction.NavigatorTransaction;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public class MultipleStackNavigator implements Navigator {
    private static final String KEY_STATE = "medusa_navigator_state";

    private final FragmentManager fragmentManager;
    private final int containerId;
    private List<? extends Function0<? extends Fragment>> rootFragmentProvider;
    private final NavigatorListener navigatorListener;
    private final NavigatorConfiguration configuration;
    private final List<ArrayList<String>> stacks = new ArrayList<>();
    private final ArrayList<Integer> tabHistory = new ArrayList<>();
    private int currentTab;
    private int nextTag;

    public MultipleStackNavigator(FragmentManager fragmentManager, int containerId,
            List<? extends Function0<? extends Fragment>> rootFragmentProvider,
            NavigatorListener navigatorListener, NavigatorConfiguration configuration) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.rootFragmentProvider = rootFragmentProvider;
        this.navigatorListener = navigatorListener;
        this.configuration = configuration;
        this.currentTab = configuration.initialTabIndex;
    }

    public void initialize(Bundle savedState) {
        Bundle state = savedState == null ? null : savedState.getBundle(KEY_STATE);
        if (state != null) {
            stacks.clear();
            for (int i = 0; i < rootFragmentProvider.size(); i++) {
                ArrayList<String> tags = state.getStringArrayList("stack" + i);
                stacks.add(tags == null ? new ArrayList<String>() : tags);
            }
            tabHistory.clear();
            tabHistory.addAll(state.getIntegerArrayList("history"));
            currentTab = state.getInt("current");
            nextTag = state.getInt("next");
            return;
        }
        resetStacks();
        showTab(configuration.initialTabIndex);
    }

    public void onSaveInstanceState(Bundle outState) {
        Bundle state = new Bundle();
        for (int i = 0; i < stacks.size(); i++) {
            state.putStringArrayList("stack" + i, stacks.get(i));
        }
        state.putIntegerArrayList("history", tabHistory);
        state.putInt("current", currentTab);
        state.putInt("next", nextTag);
        outState.putBundle(KEY_STATE, state);
    }

    public void switchTab(int tabIndex) {
        if (tabIndex == currentTab && !stacks.get(tabIndex).isEmpty()) {
            return;
        }
        tabHistory.remove(Integer.valueOf(currentTab));
        tabHistory.add(currentTab);
        showTab(tabIndex);
    }

    public void start(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideTop(transaction);
        String tag = newTag();
        transaction.add(containerId, fragment, tag);
        stacks.get(currentTab).add(tag);
        transaction.commitNowAllowingStateLoss();
    }

    public void start(Fragment fragment, int tabIndex) {
        switchTab(tabIndex);
        start(fragment);
    }

    public boolean canGoBack() {
        if (stacks.get(currentTab).size() > 1) {
            return true;
        }
        if (configuration.alwaysExitFromInitial) {
            return currentTab != configuration.initialTabIndex;
        }
        return !tabHistory.isEmpty();
    }

    public void goBack() {
        ArrayList<String> stack = stacks.get(currentTab);
        if (stack.size() > 1) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment top = fragmentManager.findFragmentByTag(stack.remove(stack.size() - 1));
            if (top != null) {
                transaction.remove(top);
            }
            Fragment below = fragmentManager.findFragmentByTag(stack.get(stack.size() - 1));
            if (below != null) {
                reveal(transaction, below);
            }
            transaction.commitNowAllowingStateLoss();
            return;
        }
        int previous;
        if (configuration.alwaysExitFromInitial) {
            previous = configuration.initialTabIndex;
            tabHistory.clear();
        } else if (!tabHistory.isEmpty()) {
            previous = tabHistory.remove(tabHistory.size() - 1);
        } else {
            return;
        }
        showTab(previous);
    }

    public Fragment getCurrentFragment() {
        ArrayList<String> stack = currentTab < stacks.size() ? stacks.get(currentTab) : null;
        if (stack == null || stack.isEmpty()) {
            return null;
        }
        return fragmentManager.findFragmentByTag(stack.get(stack.size() - 1));
    }

    public void reset() {
        removeAll();
        resetStacks();
        tabHistory.clear();
        showTab(configuration.initialTabIndex);
    }

    public void resetWithFragmentProvider(List<? extends Function0<? extends Fragment>> rootFragmentProvider) {
        this.rootFragmentProvider = rootFragmentProvider;
        reset();
    }

    private void showTab(int tabIndex) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideTop(transaction);
        currentTab = tabIndex;
        ArrayList<String> stack = stacks.get(tabIndex);
        Fragment top = stack.isEmpty() ? null : fragmentManager.findFragmentByTag(stack.get(stack.size() - 1));
        if (top == null) {
            String tag = newTag();
            transaction.add(containerId, rootFragmentProvider.get(tabIndex).invoke(), tag);
            stack.clear();
            stack.add(tag);
        } else {
            reveal(transaction, top);
        }
        transaction.commitNowAllowingStateLoss();
        if (navigatorListener != null) {
            navigatorListener.onTabChanged(tabIndex);
        }
    }

    private void hideTop(FragmentTransaction transaction) {
        Fragment top = getCurrentFragment();
        if (top == null) {
            return;
        }
        if (configuration.defaultNavigatorTransaction == NavigatorTransaction.ATTACH_DETACH) {
            transaction.detach(top);
        } else {
            transaction.hide(top);
        }
    }

    private void reveal(FragmentTransaction transaction, Fragment fragment) {
        if (configuration.defaultNavigatorTransaction == NavigatorTransaction.ATTACH_DETACH) {
            transaction.attach(fragment);
        } else {
            transaction.show(fragment);
        }
    }

    private void removeAll() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (ArrayList<String> stack : stacks) {
            for (String tag : stack) {
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    private void resetStacks() {
        stacks.clear();
        for (int i = 0; i < rootFragmentProvider.size(); i++) {
            stacks.add(new ArrayList<String>());
        }
    }

    private String newTag() {
        return "medusa_" + (nextTag++);
    }
}
