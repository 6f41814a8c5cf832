/*
 * Switches the visible fragment in one container. replace hides the container's other fragments
 * and shows the chosen one, adding it first if needed, in one transaction, so fragments keep their
 * views instead of being rebuilt.
 */
package com.dranemex.newtiku.manager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 在一个容器里切换 Fragment: 已加过的只显示/隐藏, 不重建.
 */
public class FragmentManagerHelper {

    private final FragmentManager mFragmentManager;
    private final int mContainerId;

    public FragmentManagerHelper(FragmentManager fragmentManager, int containerId) {
        this.mFragmentManager = fragmentManager;
        this.mContainerId = containerId;
    }

    public void add(Fragment fragment) {
        mFragmentManager.beginTransaction().add(mContainerId, fragment).commitAllowingStateLoss();
    }

    /**
     * 隐藏其他 Fragment, 显示这一个 (没加过时先加).
     */
    public void replace(Fragment fragment) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (Fragment f : mFragmentManager.getFragments()) {
            // Only fragments whose id matches the container are hidden, and fragments in other
            // containers are left alone.
            if (f != fragment && f.getId() == mContainerId) ft.hide(f);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(mContainerId, fragment);
        }
        // Commits even after state has been saved, so this change may be lost if the activity is
        // later restored.
        ft.commitAllowingStateLoss();
    }
}
