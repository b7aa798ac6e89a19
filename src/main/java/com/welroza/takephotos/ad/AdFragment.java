/*
 * Fires onFirstShow on the first onResume of the fragment object. showAd calls the same hook at
 * once.
 */
package com.welroza.takephotos.ad;

import com.welroza.takephotos.base.BaseFragment;

/** A fragment that may show an interstitial; no ad network is linked, so it closes at once. */
public abstract class AdFragment extends BaseFragment {
    /**
     * Stays true for the object's lifetime, so recreating the view or returning to a reused tab
     * does not fire onFirstShow again.
     */
    private boolean shown;

    @Override
    public void onResume() {
        super.onResume();
        if (!shown) {
            shown = true;
            onFirstShow();
        }
    }

    /** Runs the first time the fragment is shown, and again when showAd()'s interstitial closes. */
    protected void onFirstShow() {
    }

    protected void showAd() {
        onFirstShow();
    }
}
