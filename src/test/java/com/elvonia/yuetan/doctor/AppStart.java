/*
 * Launches the app from its launcher intent, passes the welcome screen, and saves a PNG of each
 * screen reached under target/screens. When the mobile system property is set and the second
 * screen has the mobile field, it fills in the mobile number and password properties, taps login,
 * and captures the screen that login opens.
 */
package com.elvonia.yuetan.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * 启动应用（README 的启动命令）：替身服务器在本机运行，应用像在手机上一样从启动图标进入，
 * 欢迎页之后到登录或主界面；每个到达的界面截图存到 target/screens/。
 * 给出 -Dmobile= 与 -Dpassword= 时，在登录界面输入并登录。
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		Activity screen = start(launch);
		screenshot(screen);
		// Advances the main looper's clock by 1.6 seconds so the welcome screen's pending work
		// runs before next() looks for the screen it started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		screen = next(screen);
		screenshot(screen);
		String mobile = System.getProperty("mobile");
		if (mobile != null && findLogin(screen)) {
			type(screen, R.id.edit_mobile, mobile);
			type(screen, R.id.edit_psw, System.getProperty("password", ""));
			final Activity login = screen;
			// The screen is typed as Activity, so the login handler is found by reflection and
			// called with a null View.
			login.getClass().getMethod("onLoginClick", View.class).invoke(login, (View) null);
			// Login either opens another screen or finishes the current one; only the first case
			// is followed.
			waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || login.isFinishing());
			if (shadowOf(login).peekNextStartedActivity() != null) {
				screen = next(login);
				waitFor(() -> true);
				// The sleep gives the new screen's background requests time to answer before the
				// last idle and the screenshot.
				Thread.sleep(1500);
				waitFor(() -> true);
				screenshot(screen);
			}
		}
	}

	private static boolean findLogin(Activity screen) {
		return screen.findViewById(R.id.edit_mobile) != null;
	}

	private static void screenshot(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// Files are named by the activity's simple name, so a second screen of the same class
		// overwrites the first.
		File file = new File(dir, activity.getClass().getSimpleName() + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("界面截图: " + file.getAbsolutePath());
	}
}
