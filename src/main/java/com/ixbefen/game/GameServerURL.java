/*
 * Holds the game server base address as a compile-time constant.
 */
package com.ixbefen.game;

public final class GameServerURL {

    public static final String GameURL = "http://gameserver.example";

}
