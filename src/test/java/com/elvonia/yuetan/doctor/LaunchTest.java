/*
 * Checks that launching the app lands on the login screen, with the mobile and password fields
 * shown.
 */
package com.elvonia.yuetan.doctor;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvonia.yuetan.doctor.activity.LoginActivity;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

	@Test
	public void launchWithoutSessionShowsLogin() {
		Activity screen = launchApp();

		assertTrue(screen instanceof LoginActivity);
		assertTrue(screen.findViewById(R.id.edit_mobile).isShown());
		assertTrue(screen.findViewById(R.id.edit_psw).isShown());
	}
}
