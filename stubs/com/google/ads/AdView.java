/*
 * Stand-in for the old ad SDK's banner view, which is not rebuilt here. OptionMenuActivity only
 * declares a field of this type and calls nothing on it, so it has no members.
 */
package com.google.ads;

/**
 * This class extends Object and has no members, unlike the ad SDK's AdView, which is a View.
 */
public class AdView {
}
