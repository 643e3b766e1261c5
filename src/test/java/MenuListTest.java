/*
 * Drives MenuList on small two-column grids built by grid, checking the selection after wrapping,
 * scrolling and sideways moves, that painting survives more rows than items, and that a removed
 * item leaves no white pixel.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuListTest {

	// MenuList reads GameScreen's font and keys, which need the phone.
	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start(null);
	}

	/**
	 * Names items by index; the tests take two items per row, as the selected / 2 below does.
	 */
	private static MenuList grid(int count, int rows){
		String[] items = new String[count];
		for (int i = 0; i < count; i++){
			items[i] = "Item " + i;
		}
		return new MenuList(null, items, 0, 0, rows, 2, 53);
	}

	@Test
	public void upFromTheTopRowGoesToTheLastRowAndLeftRightWrap(){
		// Seven items fill four rows and the last holds only item 6, so both wraps from item 0
		// land there.
		MenuList menu = grid(7, 4);
		menu.handleKey(-1);
		assertEquals(6, menu.selected);

		menu.reset();
		menu.handleKey(-3);
		assertEquals(6, menu.selected);
		// Right passes the empty eighth cell, then wraps.
		menu.handleKey(-4);
		menu.handleKey(-4);
		assertEquals(0, menu.selected);
	}

	@Test
	public void upAndDownScrollTheRowsSoTheSelectionStaysInView(){
		// Five rows of two with three shown: four Downs reach item 8, then five Ups reach 0 and
		// wrap to 8.
		MenuList menu = grid(10, 3);
		int[] keys = {-2, -2, -2, -2, -1, -1, -1, -1, -1};
		for (int i = 0; i < keys.length; i++){
			menu.handleKey(keys[i]);
			int row = menu.selected / 2;
			assertTrue("row " + row + " after key " + i, row >= menu.scrollRow && row < menu.scrollRow + menu.rows);
		}
		// The last Up wrapped from the top row to the last.
		assertEquals(8, menu.selected);
	}

	@Test
	public void aGridWithMoreRowsThanItemsPaintsCentredAndAfterWrapping(){
		Graphics g = Image.createImage(240, 320).getGraphics();
		// No assertions: it passes as long as painting throws nothing.
		MenuList menu = grid(7, 5);
		menu.alignment = 1;
		menu.paint(g);
		menu.handleKey(-1);
		menu.paint(g);
		menu.reset();
		menu.handleKey(-3);
		menu.paint(g);
	}

	@Test
	public void rightMovesOnWithinTheScrolledRows(){
		// Three Downs reach item 6 in the scrolled fourth row, so Right gives its neighbour 7.
		MenuList menu = grid(10, 3);
		menu.handleKey(-2);
		menu.handleKey(-2);
		menu.handleKey(-2);
		menu.handleKey(-4);
		assertEquals(7, menu.selected);
	}

	@Test
	public void aRemovedItemIsNotDrawn(){
		Image screen = Image.createImage(240, 320);
		MenuList menu = grid(4, 2);
		menu.removeItem(3);
		menu.paint(screen.getGraphics());
		// The fourth cell's text would be white.
		int[] cell = new int[40 * 20];
		screen.getRGB(cell, 0, 40, 60, 25, 40, 20);
		for (int i = 0; i < cell.length; i++){
			assertTrue((cell[i] & 0xFFFFFF) != 0xFFFFFF);
		}
	}
}
