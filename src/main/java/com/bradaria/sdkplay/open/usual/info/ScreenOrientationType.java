/*
 * The two screen orientations a game can declare: portrait or landscape.
 */
package com.bradaria.sdkplay.open.usual.info;

/**
 * 游戏屏幕方向
 */
public enum ScreenOrientationType {
	PORTRAIT, LANDSCAPE
}
