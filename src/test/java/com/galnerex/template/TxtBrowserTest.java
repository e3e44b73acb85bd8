/*
 * Drives the reader through its catalog, chapter paging, back key, saved position, offline notice
 * and ad strip. Each test starts a fresh reader with start, which keeps the controller so a test
 * can destroy one reader and start another to see what carries over. Shown text is compared with
 * the chapter asset read directly, so the tests follow whatever the assets hold.
 */
package com.galnerex.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsarex.template.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TxtBrowserTest
{
	/**
	 * Set by each start call and used to take the current reader through pause, stop and destroy.
	 */
	private ActivityController<TxtBrowser> controller;

	private TxtBrowser start()
	{
		controller = Robolectric.buildActivity(TxtBrowser.class).setup();
		// Idles the main looper so work posted during setup has run before any check.
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	private static View continueButton(TxtBrowser reader)
	{
		// The continue button is taken as the first child of the catalog list's parent, so this
		// depends on that layout order.
		return ((ViewGroup) reader.findViewById(R.id.catalog_layout).getParent()).getChildAt(0);
	}

	private static void open(TxtBrowser reader, int chapter)
	{
		LinearLayout catalog = reader.findViewById(R.id.catalog_layout);
		// Chapters count from 1 and child indices from 0, so chapter 2 is child 1.
		catalog.getChildAt(chapter - 1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String shown(TxtBrowser reader)
	{
		return ((TextView) reader.findViewById(R.id.content)).getText().toString();
	}

	private static String chapter(Context context, int chapter) throws IOException
	{
		// Chapter n is the asset n.txt, for example 2.txt, decoded as UTF-8.
		try (InputStream in = context.getAssets().open(chapter + ".txt"))
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static void assertBackground(TxtBrowser reader, int drawable)
	{
		View back = reader.findViewById(R.id.backlayout);
		assertEquals(drawable, shadowOf(back.getBackground()).getCreatedFromResId());
	}

	private static void assertCatalogShown(TxtBrowser reader, boolean shown)
	{
		// Catalog and text scroll take turns: one is VISIBLE and the other GONE, and the
		// background drawable follows them.
		assertEquals(shown ? View.VISIBLE : View.GONE, reader.findViewById(R.id.catalog).getVisibility());
		assertEquals(shown ? View.GONE : View.VISIBLE, reader.findViewById(R.id.scroll).getVisibility());
		assertBackground(reader, shown ? R.drawable.backgroud : R.drawable.backgroud1);
	}

	@Test
	public void catalogHasOneTitledButtonPerChapter()
	{
		TxtBrowser reader = start();
		LinearLayout catalog = reader.findViewById(R.id.catalog_layout);
		// The chapter count is a string resource parsed as an integer, and the catalog must hold
		// exactly that many buttons, each titled prefix, number, suffix.
		int count = Integer.parseInt(reader.getString(R.string.chapterCount));
		assertEquals(count, catalog.getChildCount());
		for (int n = 1; n <= count; n++)
		{
			assertEquals(reader.getString(R.string.chapter_pre) + n + reader.getString(R.string.chapter_after),
					((TextView) catalog.getChildAt(n - 1)).getText().toString());
		}
		assertEquals(View.VISIBLE, reader.findViewById(R.id.catalog).getVisibility());
		// On a first start nothing is saved, so the continue button is expected to be gone.
		assertEquals(View.GONE, continueButton(reader).getVisibility());
	}

	@Test
	public void catalogButtonOpensItsChapter() throws IOException
	{
		TxtBrowser reader = start();
		open(reader, 2);
		assertEquals(chapter(reader, 2), shown(reader));
		assertCatalogShown(reader, false);
	}

	@Test
	public void previousAndNextStopAtTheEnds() throws IOException
	{
		TxtBrowser reader = start();
		// mMaxPage is read before any chapter opens and is used as the number of the last chapter.
		int last = reader.mMaxPage;
		open(reader, 1);
		// At chapter 1, previous shows the first-chapter toast and leaves the text unchanged, and
		// next then moves to chapter 2.
		reader.findViewById(R.id.previous_chapter).performClick();
		assertEquals(reader.getString(R.string.is_first_chapter), ShadowToast.getTextOfLatestToast());
		assertEquals(chapter(reader, 1), shown(reader));

		reader.findViewById(R.id.next_chapter).performClick();
		assertEquals(chapter(reader, 2), shown(reader));

		open(reader, last);
		// At the last chapter, next shows the last-chapter toast, and previous then moves back
		// one.
		reader.findViewById(R.id.next_chapter).performClick();
		assertEquals(reader.getString(R.string.is_last_chapter), ShadowToast.getTextOfLatestToast());
		assertEquals(chapter(reader, last), shown(reader));

		reader.findViewById(R.id.previous_chapter).performClick();
		assertEquals(chapter(reader, last - 1), shown(reader));
	}

	@Test
	public void catalogButtonAndBackKeyReturnToTheCatalog()
	{
		TxtBrowser reader = start();
		open(reader, 2);
		reader.findViewById(R.id.go_catalog).performClick();
		assertCatalogShown(reader, true);

		open(reader, 3);
		// Returning true means back was consumed: from a chapter it goes back to the catalog and
		// stores 3 as the saved index without finishing.
		assertTrue(reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertCatalogShown(reader, true);
		assertEquals(3, Utils.getTxtIndex(reader));
		assertFalse(reader.isFinishing());

		// From the catalog, a full press sent as down then up through dispatchKeyEvent finishes
		// the reader.
		reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(reader.isFinishing());
	}

	@Test
	public void continueReopensTheSavedChapterAtTheSavedOffset() throws IOException
	{
		TxtBrowser reader = start();
		open(reader, 2);
		// Scrolls to y 300 before destroying, so the next start can be checked for that offset.
		reader.findViewById(R.id.scroll).scrollTo(0, 300);
		controller.pause().stop().destroy();

		reader = start();
		View resume = continueButton(reader);
		assertEquals(View.VISIBLE, resume.getVisibility());
		resume.performClick();
		// Idles the looper before getScrollY is read, so work posted by the click has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(chapter(reader, 2), shown(reader));
		assertEquals(300, reader.findViewById(R.id.scroll).getScrollY());
		assertCatalogShown(reader, false);

		// Another chapter read and left by the catalog button, which saves nothing.
		reader.findViewById(R.id.go_catalog).performClick();
		open(reader, 3);
		reader.findViewById(R.id.go_catalog).performClick();
		// resume still reopens chapter 2, the chapter saved at destroy, and not chapter 3.
		resume.performClick();
		assertEquals(chapter(reader, 2), shown(reader));
	}

	@Test
	public void noNetworkShowsNoticeWhoseOkFinishesTheReader()
	{
		TxtBrowser reader = start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(reader.isFinishing());

		ConnectivityManager connectivity = (ConnectivityManager) reader.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With a null active network, the next reader treats the device as offline, while the
		// first reader, on the default network, showed no dialog.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		reader = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(reader.getString(R.string.notice), shadowOf(dialog).getTitle().toString());
		assertEquals(reader.getString(R.string.dialogmsg), shadowOf(dialog).getMessage().toString());
		// The notice's OK button finishes the reader once the looper has run the click's effects.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(reader.isFinishing());
	}

	@Test
	public void closeAdHidesTheStripAndGivesTheScreenToTheReader()
	{
		TxtBrowser reader = start();
		// At start the ad strip places exactly one child in its layout.
		assertEquals(1, ((ViewGroup) reader.findViewById(R.id.AdLinearLayout)).getChildCount());
		reader.closeAd();
		assertEquals(View.INVISIBLE, reader.findViewById(R.id.ad_view_layout).getVisibility());
		for (int id : new int[] {R.id.catalog, R.id.scroll})
		{
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) reader.findViewById(id).getLayoutParams();
			assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.height);
			// A rule value of 0 means the view is no longer placed above the ad strip, so with
			// MATCH_PARENT height it fills the screen.
			assertEquals(0, params.getRules()[RelativeLayout.ABOVE]);
		}
	}
}
