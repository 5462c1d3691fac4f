/*
 * Stand-in for com.google.android.gms.ads.AdView, an ad service that is not rebuilt here: MainActivity
 * only names it as a field type.
 */
package com.google.android.gms.ads;

public class AdView {
}
