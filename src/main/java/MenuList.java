/*
 * Draws a bordered grid of text items laid out in rows and columns, and moves a selection through
 * it in response to key codes. pageCount holds the number of item rows and scrollRow is the first
 * of them shown. paint, handleKey and removeItem all read and update these fields together with
 * selected and itemCount. Choosing an item is reported through the static listener. Only the menu
 * stored in the static current, which each constructor sets to itself, draws its selection box.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MenuList {
    public String[] items;
    private int x;
    public int y;
    public int rows;
    private int columns;
    public static GameScreen listener;
    public int cellWidth;
    public int cellHeight;
    int selected = -1;
    int scrollRow;
    int pageCount;
    public boolean enabled = true;
    public boolean visible = true;
    public String title = null;
    public boolean focused;
    /**
     * Subtracted from the y of every item and of the selection box, shifting the grid content up
     * by that many pixels.
     */
    int scrollPixels;
    private int itemCount;
    private int animTick;
    /**
     * The most recently constructed menu; paint draws the selection box only for this instance.
     */
    static MenuList current;
    /**
     * A value of 1 centres each item's text across the full list width; any other value draws it
     * at the cell's left edge.
     */
    public byte alignment;

    public MenuList(String title, String[] items, int x, int y, int rows, int columns, int cellWidth) {
        this.title = title;
        this.items = items;
        this.x = x;
        this.y = y;
        this.rows = rows;
        this.columns = columns;
        // cellHeight is fixed at 23.
        this.cellHeight = 23;

        this.itemCount = this.items == null ? 0 : this.items.length;
        // Rounds itemCount/columns up to whole rows: 7 items in 3 columns give 7/3 = 2, and since
        // 2*3 < 7 it becomes 3.
        this.pageCount = (this.itemCount / this.columns);
        if (this.pageCount * this.columns < this.itemCount) this.pageCount += 1;
        this.cellWidth = cellWidth;

        reset();

        // Becoming current is what lets this menu show its highlight, so building another menu
        // moves the highlight to that one.
        current = this;
    }

    public final void reset() {
        this.selected = 0;
        this.scrollRow = 0;
    }

    public final void paint(Graphics g) {
        g.setFont(GameScreen.font);
        // animTick advances 70 per paint call and resets to 0 once it passes 10000.
        this.animTick += 70;
        if (this.animTick > 10000) this.animTick = 0;
        // With a title, the items and the box are pushed down 25 pixels to leave room for it.
        int titleBand = this.title == null ? 0 : 25;
        if (this.visible) {
            int margin = 8;
            if ((this.rows == 0) || (this.columns == 0) || (this.items == null)) margin = 6;

            GameScreen.drawPanel(g, this.x - 2, this.y - 2, (this.cellWidth * this.columns + 12), this.cellHeight * this.rows + margin + titleBand + 6, true);
        }

        if (this.title != null) {
            g.setColor(0);
            GameScreen.drawText(g, this.title, this.x + 6, this.y + 3, 16777215, 0);
        }

        // Only the rows from scrollRow to scrollRow+rows are drawn. The cell index is
        // row*columns+column, so row 2, column 1 of a 3-column grid is item 7.
        for (int i = this.scrollRow; i < this.scrollRow + this.rows; i++) {
            for (int k = 0; k < this.columns; k++) {
                int currX = this.x + this.cellWidth * k;
                int currY = this.y + this.cellHeight * (i - this.scrollRow);
                if ((this.items != null) && (i * this.columns + k < this.itemCount)) {
                    // Example: cellWidth 100, one column and text 40 pixels wide give (100-40)/2-5
                    // = 25 pixels of indent.
                    int offsetX = this.alignment == 1 ? (this.cellWidth * this.columns - GameScreen.stringWidth(this.items[(i * this.columns + k)])) / 2 - 5 : 0;
                    // Each item is drawn twice, first one pixel right and down in one colour, then
                    // in place in another, so the first copy shows as an edge under the text.
                    g.setColor(7929856);
                    g.drawString(this.items[(i * this.columns + k)], currX + 9 + offsetX + 1, currY + titleBand - this.scrollPixels + 6, Graphics.TOP | Graphics.LEFT);
                    g.setColor(16777215);
                    g.drawString(this.items[(i * this.columns + k)], currX + 9 + offsetX, currY + titleBand - this.scrollPixels + 5, Graphics.TOP | Graphics.LEFT);
                }
                // The box is drawn whenever selected points at the cell, even past the last item
                // in a partly filled final row.
                if ((current == this) && (this.selected == i * this.columns + k) && (this.enabled)) {
                    g.drawRect(currX + 6, currY + titleBand - this.scrollPixels + 4, this.cellWidth - 4, this.cellHeight - 2);
                }
            }
        }
    }

    public final int getSelectedIndex() {
        // Returns -1 for an empty list, or when selected rests on an empty cell of the last row,
        // so callers must check the result before indexing items.
        if ((this.itemCount > 0) && (this.selected < this.itemCount)) return this.selected;
        return -1;
    }

    public final void handleKey(int event) {
        if (!this.enabled) return;
        // The listener is static and shared by every menu, so it receives the menu itself along
        // with the index. Selection is checked before the move switch, so the same event still
        // goes through the direction cases below.
        if ((GameScreen.isSelectKey(event)) && (getSelectedIndex() >= 0) && (getSelectedIndex() < this.itemCount)) {
            int id = getSelectedIndex();
            if (listener != null) {
                listener.itemSelected(this, id);
            }
        }
        switch (event) {
            // Right is game action RIGHT or keypad 6. It wraps to the first cell after
            // the last visible one.
            case -4:
            case Canvas.RIGHT:
            case Canvas.KEY_NUM6:
                // Horizontal moves do nothing in a single-column list. With rows 3, columns 2 and
                // scrollRow 0, the step runs up to index 5 and then wraps to 0.
                if (this.columns <= 1) break;
                if (this.selected < (this.scrollRow + this.rows) * this.columns - 1) this.selected += 1;
                else {
                    this.selected = 0;
                    this.scrollRow = 0;
                }
                break;
            case -3:
            case Canvas.LEFT:
            case Canvas.KEY_NUM4:
                if (this.columns <= 1) break;
                if (this.selected >= 1) this.selected -= 1;
                else {
                    // From the first cell, wraps to the last item and scrolls so the final rows
                    // fill the view: 5 rows of items shown 3 at a time give scrollRow 2.
                    this.selected = (this.itemCount - 1);
                    this.scrollRow = (this.rows > this.pageCount ? 0 : this.pageCount - this.rows);
                }
                break;
            case -2:
            case Canvas.DOWN:
            case Canvas.KEY_NUM8:
                if (this.pageCount <= 1) break;
                // Scrolls one row only while rows remain below the view and the selection sits at
                // or below the middle visible row (rows/2), which keeps the selection near the
                // middle. Moving down from the last row wraps to the top. Moving into a short last
                // row can leave selected beyond itemCount.
                if ((this.pageCount - this.scrollRow > this.rows) && (this.selected / this.columns - this.scrollRow >= this.rows / 2)) this.scrollRow += 1;
                if (this.selected < (this.pageCount - 1) * this.columns) this.selected += this.columns;
                else {
                    this.selected = 0;
                    this.scrollRow = 0;
                }
                break;
            case -1:
            case Canvas.UP:
            case Canvas.KEY_NUM2:
                if (this.pageCount <= 1) break;
                // Mirror of the downward case: scrolls up while at or above the middle row. From
                // the first row it jumps to column 0 of the last row, with the view at its end.
                if ((this.scrollRow > 0) && (this.selected / this.columns - this.scrollRow <= this.rows / 2)) this.scrollRow -= 1;
                if (this.selected >= this.columns) this.selected -= this.columns;
                else {
                    this.selected = (this.pageCount - 1) * this.columns;
                    if (this.rows > this.pageCount) this.scrollRow = 0;
                    else this.scrollRow = (this.pageCount - this.rows);
                }
        }
    }

    public final void removeItem(int pos) {
        // Later items shift one slot left. The array keeps its length, so its last slot still
        // holds the old value, but that slot lies beyond itemCount.
        for (int i = pos; i < this.itemCount - 1; i++) {
            this.items[i] = this.items[(i + 1)];
        }
        this.itemCount -= 1;
        this.pageCount = (this.itemCount / this.columns);
        if (this.pageCount * this.columns < this.itemCount) this.pageCount += 1;
        // When fewer item rows remain than visible rows, rows shrinks so the panel shrinks with
        // the list.
        if (this.rows > this.pageCount) {
            this.rows = this.pageCount;
            if (this.selected >= this.pageCount) this.selected -= 1;
        }

        // If the view now extends past the last row, it scrolls back one row and selected moves
        // back with it.
        if ((this.pageCount - this.scrollRow < this.rows) && (this.scrollRow > 0)) {
            this.scrollRow -= 1;
            this.selected -= 1;
        }
    }

    public final void centerHorizontally() {
        // Centres using the panel width cellWidth*columns+8: with screenWidth 240, cellWidth 100
        // and 2 columns, x becomes (240-208)/2 = 16.
        this.x = ((iApp.screenWidth - (this.cellWidth * this.columns + 8)) / 2);
    }

    public final void centerVertically() {
        // The height counts the title band, all visible rows and 16 pixels of padding.
        this.y = ((iApp.screenHeight - ((this.title == null ? 0 : 25) + this.cellHeight * this.rows + 16)) / 2);
    }
}
