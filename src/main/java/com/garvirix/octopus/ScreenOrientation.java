/*
 * The orientation that the game passes to init, which hands it on to the channel provider.
 */
package com.garvirix.octopus;

public enum ScreenOrientation {
	PORTRAIT, LANDSCAPE
}
