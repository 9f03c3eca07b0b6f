/*
 * Swaps fragments in one container through a single static helper. It builds a replace
 * transaction, records it on the back stack only when asked, and commits it.
 */
package com.renmedor.cymetry.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentTransactionManager {

    /**
     * Replaces whatever the container shows with the fragment; on the back stack only when asked,
     * so that back then brings the previous fragment again.
     */
    public static void displayFragment(FragmentManager fragmentManager, Fragment fragment,
                                       int containerId, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commit() runs the transaction later on the main thread, so the new fragment is not shown
        // yet when this returns.
        transaction.commit();
    }
}
