/*
 * Runs GameActivity under Robolectric against a 25-item page server with one player signed in to
 * Dorrevik, and prints the game's callbacks and the Dorrevik log to standard output. The test
 * waits for the row count to change, prints it, and taps the last row, the footer, until the
 * adapter reports the end. It then pauses and resumes the activity, requests exit, and tears the
 * activity down.
 */
package com.garvirix.octopus.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.dorrevik.Dorrevik;
import com.dorrevik.widget.paged.BasePagedAdapter;
import com.dorrevik.widget.paged.PageServer;
import com.garvirix.octopus.OctopusService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the example game as Android would: mvn -B test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
	@Test
	public void run() throws Exception {
		// Sends Robolectric's log output, including the Dorrevik entries, to the console.
		ShadowLog.stream = System.out;
		PageServer server = new PageServer(25);
		Application app = RuntimeEnvironment.getApplication();
		Bundle meta = new Bundle();
		meta.putString("GARVIRIX_CHANNEL_APPID", "GARVIRIX12345");
		// The game builds its page URLs from this server URL, so the list is fed by the local page
		// server.
		meta.putString("GARVIRIX_SERVER_URL", server.url());
		meta.putString("GARVIRIX_CHANNEL_NAME", "DORREVIK");
		meta.putString("DORREVIK_SDK_MERCHANTID", "DORREVIK1001");
		meta.putString("DORREVIK_SDK_APPID", "DORREVIK2002");
		meta.putString("DORREVIK_SDK_APPKEY", "example-key");
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
		// what the player types in Dorrevik's login dialog
		Dorrevik.signIn("player-7", "token-7f3a");

		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		BasePagedAdapter adapter = game.get().adapter;
		while (true) {
			// Waits up to 500 rounds of 10 ms for the count to move away from its value at the
			// start of the round.
			for (int i = 0, count = adapter.getCount(); i < 500 && adapter.getCount() == count; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// With 25 items at ten a page, the rows expected are 11, then 21, then 25 with the end
			// reached.
			System.out.println("rows: " + adapter.getCount() + (adapter.isEndReached() ? ", end reached" : ", footer row last"));
			if (adapter.isEndReached()) {
				break;
			}
			// the player taps load-more
			adapter.getView(adapter.getCount() - 1, null, null).performClick();
		}
		game.pause().resume();
		OctopusService.getInstance().exit(game.get());
		// Delivers the exit result posted to the main looper before the activity is torn down.
		shadowOf(Looper.getMainLooper()).idle();
		game.pause().stop().destroy();
		server.stop();
	}
}
