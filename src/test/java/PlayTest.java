import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class PlayTest {
	GameScreen screen;

	@Test(timeout = 60000)
	public void heldArrowsScrollTheMapAsAFreshRenderDraws() throws Exception {
		Phone.start(null);
		screen = iApp.gameScreen;
		Phone.press(-5);
		assertTrue(screen.playing);

		// Right and down past the map's far corner, left and up past its first corner, and back in.
		hold(true, -208);
		assertSameAsRender();
		hold(false, 64);
		assertSameAsRender();
		hold(true, -100);
		assertSameAsRender();

		Phone.press(-5);
		assertFalse(screen.playing);
	}

	// Holds right and down, into the map where positions fall, or left and up, until both positions
	// pass the given value.
	private void hold(boolean in, int until) throws Exception {
		int key1 = in ? -4 : -3;
		int key2 = in ? -2 : -1;
		Phone.keyDown(key1);
		Phone.keyDown(key2);
		while (in ? screen.mapX > until || screen.mapY > until : screen.mapX < until || screen.mapY < until){
			Thread.sleep(10);
		}
		Phone.keyUp(key1);
		Phone.keyUp(key2);
		// Lets a frame that is under way end.
		Thread.sleep(150);
	}

	private void assertSameAsRender(){
		TileMapView fresh = new TileMapView(iApp.screenWidth, iApp.screenHeight);
		fresh.render(screen.map, screen.mapX, screen.mapY);
		assertEquals(fresh.offsetX, screen.view.offsetX);
		assertEquals(fresh.offsetY, screen.view.offsetY);
		assertArrayEquals("at " + screen.mapX + "," + screen.mapY, pixels(fresh.buffer), pixels(screen.view.buffer));
	}

	private static int[] pixels(Image image){
		int[] rgb = new int[image.getWidth() * image.getHeight()];
		image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		return rgb;
	}
}
