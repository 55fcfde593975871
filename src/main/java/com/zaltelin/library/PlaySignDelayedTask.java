/*
 * Starts PlaySignView's sized clip, posted 400 ms after the surface is fitted to it.
 */
package com.zaltelin.library;

final class PlaySignDelayedTask implements Runnable {
	final PlaySignView activity;

	PlaySignDelayedTask(PlaySignView playSignView) {
		activity = playSignView;
	}

	public final void run() {
		activity.player.start();
	}
}
