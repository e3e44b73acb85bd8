/*
 * Checks the cover's life from start to end: the image and info toast shown at setup, the delayed
 * start of the reader from a background thread, and the release of the AppConnect instance on
 * destroy. A second cover, destroyed at once, shows that leaving early cancels the start. The
 * start threads are joined rather than waited on with sleeps, so the checks do not depend on
 * timing.
 */
package com.galnerex.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garsarex.template.R;
import com.waps.AppConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TemplateTest
{
	@Test
	public void coverShowsInfoThenOpensReaderAndFinishes() throws InterruptedException
	{
		ActivityController<template> controller = Robolectric.buildActivity(template.class).setup();
		template cover = controller.get();
		ViewGroup content = cover.findViewById(android.R.id.content);
		// The cover's image is taken as the first child of the content frame, and
		// getCreatedFromResId tells which drawable it came from.
		ImageView image = (ImageView) content.getChildAt(0);
		assertEquals(R.drawable.cover, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(cover.getString(R.string.info), ShadowToast.getTextOfLatestToast());
		// getInstance returns the same object until it is released, so a different object after
		// destroy shows that the cover released it.
		AppConnect connection = AppConnect.getInstance(cover);

		joinStartThreads();
		Intent next = shadowOf(cover).getNextStartedActivity();
		assertEquals(TxtBrowser.class.getName(),
				cover.getPackageManager().resolveActivity(next, 0).activityInfo.name);
		assertTrue(cover.isFinishing());

		controller.pause().stop().destroy();
		assertNotSame(connection, AppConnect.getInstance(cover));

		// Back before the delay ends: the reader is not opened.
		controller = Robolectric.buildActivity(template.class).setup();
		controller.pause().stop().destroy();
		joinStartThreads();
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}

	private static void joinStartThreads() throws InterruptedException
	{
		// Waits for each live thread of the StartThread type, and a thread that has already ended
		// is not in the map.
		for (Thread thread : Thread.getAllStackTraces().keySet())
		{
			if (thread instanceof template.StartThread)
			{
				thread.join();
			}
		}
	}
}
