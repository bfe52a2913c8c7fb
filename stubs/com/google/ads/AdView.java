/* Stand-in for the AdMob SDK's banner view: the app names this type only. */
package com.google.ads;

/**
 * Empty, unlike the SDK's AdView, which is a view that loads ads.
 */
public class AdView {
}
