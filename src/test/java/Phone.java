import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator's headless mode inside the test JVM and presses its keys.
 */
class Phone {

	// Opens iApp with the attributes of game.jad, and MoreGameUrl when one is given.
	static void start(String moreGameUrl) throws Exception {
		String attributes = new String(Files.readAllBytes(new File("game.jad").toPath()), "UTF-8");
		if (moreGameUrl != null){
			attributes += "MoreGameUrl: " + moreGameUrl + "\n";
		}
		File jad = File.createTempFile("game", ".jad");
		jad.deleteOnExit();
		Files.write(jad.toPath(), attributes.getBytes("UTF-8"));
		Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad", jad.getPath(), "iApp"});
		sync();
	}

	static void keyDown(int key) throws InterruptedException {
		display().keyPressed(key);
		sync();
	}

	static void keyUp(int key) throws InterruptedException {
		display().keyReleased(key);
		sync();
	}

	static void press(int key) throws InterruptedException {
		keyDown(key);
		keyUp(key);
	}

	static DisplayAccess display(){
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	// Waits until the emulator has handled every event queued so far.
	static void sync() throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		iApp.display.callSerially(new Runnable() {
			public void run(){
				done.countDown();
			}
		});
		done.await();
	}
}
