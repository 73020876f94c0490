package com.a;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Starts the app as its launcher does and works it as a user would. */
final class Screens {
	private Screens() {
	}

	/** Starts CustomTabActivity with the config file holding config, or with none when null. */
	static CustomTabActivity start(String config) throws IOException {
		Constants.isPrePaid = false;
		if (config != null) {
			try (FileOutputStream out = RuntimeEnvironment.getApplication()
					.openFileOutput(Constants.CONFIG_FILE_NAME, Context.MODE_PRIVATE)) {
				out.write(config.getBytes());
			}
		}
		return Robolectric.buildActivity(CustomTabActivity.class).setup().get();
	}

	/** The content of one of the app's private files. */
	static String read(String fileName) throws IOException {
		try (FileInputStream in = RuntimeEnvironment.getApplication().openFileInput(fileName)) {
			return new String(in.readAllBytes());
		}
	}

	/** Taps the indicator of the given tab and returns the activity it shows. */
	static Activity tab(CustomTabActivity host, int index) {
		click(host.getTabWidget().getChildTabViewAt(index));
		return host.getCurrentActivity();
	}

	static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static CharSequence message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage();
	}

	/** The action and data of the next activity the app started, or null when none. */
	static String started() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : intent.getAction() + " " + intent.getData();
	}
}
