/*
 * Each pass of the loop maps the current intent to an activity class, builds it with Robolectric,
 * runs its posted work and passes it to show for printing and capture. It then polls for the next
 * intent that activity starts, and that intent drives the next pass. The walk ends when a screen
 * starts nothing within about five seconds.
 */
package com.galnerex.template;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android does, with Robolectric as the host: the package's launch intent, then
 * each intent that an activity starts, resolved through the manifest. Each screen's texts are
 * printed and its picture is written to target/screen-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	public static void main(String[] args)
	{
		// Runs the test class in-process with JUnit's core runner, so @RunWith still puts the
		// Robolectric runner in charge.
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures())
		{
			System.out.println(failure.getTrace());
		}
		// Exits 0 only when every test passed, so a calling script can check the status.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		PackageManager packages = app.getPackageManager();
		Intent intent = packages.getLaunchIntentForPackage(app.getPackageName());
		// screen counts from 1 and numbers the output files, so a chain of three screens writes
		// screen-1 to screen-3.
		for (int screen = 1; intent != null; screen++)
		{
			// Flags 0 make a plain manifest lookup, and the same intent goes to buildActivity so
			// the activity sees its extras.
			String name = packages.resolveActivity(intent, 0).activityInfo.name;
			ActivityController<? extends Activity> controller =
					Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
			Activity activity = controller.get();
			// Drains work posted during setup, so views and any toast exist before they are
			// captured.
			shadowOf(Looper.getMainLooper()).idle();
			show(activity, screen);
			// The cover starts the reader from its own thread after a delay.
			intent = null;
			// Up to 50 polls of 100 ms, about five seconds, and the loop stops as soon as an
			// intent appears.
			for (int wait = 0; wait < 50 && intent == null; wait++)
			{
				// A real sleep gives the other thread time to act, and idling then runs anything
				// it posted to the main looper.
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
				intent = shadowOf(activity).getNextStartedActivity();
			}
			// An activity that called finish is taken through pause, stop and destroy, while one
			// left open stays resumed.
			if (activity.isFinishing())
			{
				controller.pause().stop().destroy();
			}
		}
	}

	private static void show(Activity activity, int screen) throws IOException
	{
		System.out.println("== screen " + screen + ": " + activity.getClass().getName());
		// The toast is printed once and reset, so the next screen does not report it again.
		if (ShadowToast.getLatestToast() != null)
		{
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		// createBitmap needs a width and height above zero, so this depends on setup having laid
		// out the decor view.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		String file = "target/screen-" + screen + ".png";
		// FileOutputStream does not create the target directory, so it must already exist.
		try (FileOutputStream out = new FileOutputStream(file))
		{
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: " + file);
	}

	private static void printTexts(View view)
	{
		// Hidden and gone views are skipped with all their children, so only texts a user could
		// see are printed.
		if (view.getVisibility() != View.VISIBLE)
		{
			return;
		}
		// Empty TextViews, buttons included, print nothing.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
		{
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
