/*
 * Broadcast action names for the game center, each built by the inherited actionName from a fixed
 * suffix. GameCenterSdk also reads an inherited exit action through this class.
 */
package com.pingan.gamecenter;

import com.pingan.jkframe.BroadcastActions;

public class GameBroadcasts extends BroadcastActions {

	public static final String downloadProgressAction = actionName("BROADCAST_DOWNLOAD_PROGRESS");
	public static final String gameInstalledAction = actionName("BROADCAST_GAME_INSTALLED");
	public static final String gameFinishActivityAction = actionName("BROADCAST_GAME_FINISH_ACTIVITY");
	public static final String gameWebviewContainerAction = actionName("BROADCAST_GAME_WEBVIEW_CONTAINER");
}
