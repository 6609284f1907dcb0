package com.garvirix.octopus;

/**
 * The game's information, passed on to the channel provider.
 */
public class GameInfo {
}
