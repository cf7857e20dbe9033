package com.telreDex.PhotoGallery3D.Advertize;

import android.content.Context;

/**
 * Stand-in for the purchase module: no billing service is connected in this build, so nothing is
 * ever bought and nothing is unlocked.
 */
public class InnerPurchase {

    public InnerPurchase(Context context) {

    }
}
