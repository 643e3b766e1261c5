/*
 * Keeps an off-screen image one tile grid larger than the screen, filled with the map tiles around
 * a scroll position, so a caller can draw it shifted by offsetX and offsetY. render clears the
 * image and draws every tile in the window. moveTo then scrolls it by copying the existing pixels
 * with copyArea and drawing only the columns and rows that came into view. The map is indexed
 * map[col][row]; tile value 0 is left empty, and value n is taken from cell n-1 of the tile sheet,
 * counted left to right and then down. The window bounds firstCol, firstRow, endCol and endRow,
 * and tilesPerRow, are shared across calls, so render must run before moveTo.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class TileMapView {

    /**
     * Sub-tile remainder of the last position, in pixels; negative when the position is negative.
     */
    public int offsetX;
    public int offsetY;
    private int tilesAcross;
    private int tilesDown;
    private int tileWidth;
    private int tileHeight;
    /**
     * First map column and row held in the buffer, equal to the negated position divided by the
     * tile size; the end fields are exclusive.
     */
    private int firstCol;
    private int firstRow;
    private int endCol;
    private int endRow;
    
    
    public Image buffer;
    private Graphics bufferGraphics;
    private int tilesPerRow=0;


    public TileMapView(int width, int height) {
        this.tileWidth = 16;
        this.tileHeight = 16;
        tilesAcross = iApp.screenWidth/this.tileWidth+2;
        tilesDown = iApp.screenHeight/this.tileHeight+2;
        // Shifting by 4 multiplies by the fixed 16-pixel tile: a 240×320 screen gives 17×22 tiles
        // and a 272×352 image.
        buffer = Image.createImage(tilesAcross<<4, tilesDown<<4);
        bufferGraphics = buffer.getGraphics();
        offsetX=0;
        offsetY=0;
        firstCol=0;
        firstRow=0;
        endCol = firstCol + tilesAcross;
        endRow = firstRow + tilesDown;
    }

    // Clears the buffer and redraws every visible tile of the map into it
    public final void render(byte[][] map, int x, int y){
        bufferGraphics.setColor(0);
        bufferGraphics.fillRect(0, 0, buffer.getWidth(), buffer.getHeight());

        // Without a tile sheet only tilesPerRow is set; the buffer stays cleared and the window
        // does not move.
        if (GameScreen.tileSheet == null) this.tilesPerRow=8;
        else {
            this.tilesPerRow = GameScreen.tileSheet.getWidth() / this.tileWidth;
	    // Division truncates toward zero, so x = -40 gives alignedX -32, firstCol 2, endCol
	    // firstCol+tilesAcross and offsetX -8.
	    int alignedX = x/this.tileWidth*this.tileWidth;
	    int alignedY = y/this.tileHeight*this.tileHeight;
	    this.firstCol = -(alignedX/this.tileWidth);
	    this.firstRow = -(alignedY/this.tileHeight);
	    this.endCol = this.firstCol + this.tilesAcross;
	    this.endRow = this.firstRow + this.tilesDown;
	    for (int row = this.firstRow, bufferRow = 0; row < this.endRow; row++, bufferRow++) {
                for (int col = this.firstCol,bufferCol = 0; col < this.endCol; col++, bufferCol++) {
                    // Cells outside the map are skipped and keep the clear colour.
                    if(row<map[0].length&&col<map.length&&row>=0&&col>=0){
                        int index=map[col][row];
                        if (index != 0) {
                            // The source cell comes from the tile value: with 8 tiles per sheet
                            // row, value 10 uses index 9, column 9%8 = 1 and row 9/8 = 1, so the
                            // region starts at (16, 16).
                            bufferGraphics.drawRegion(GameScreen.tileSheet,
                                    ((index - 1) % this.tilesPerRow) << 4,
                                    ((index - 1) / this.tilesPerRow) << 4, (this.tileWidth),
                                    (this.tileHeight), 0, (bufferCol << 4),
                                    (bufferRow << 4),Graphics.LEFT | Graphics.TOP);
                        }
                    }
                }
            }
            this.offsetX=x%this.tileWidth;
            this.offsetY=y%this.tileHeight;
        }
    }
    
    // Shifts the buffer vertically by segy rows and draws the newly exposed rows
    private void scrollRows(byte[][] map,int segy){
	    int rowStart;
        int count;
        // A positive segy means the window moved down. The buffer is copied up by segy rows, and
        // the bottom rows are refilled from the map's last rows upward, using firstRow and endRow
        // already set to the new window.
        if (segy > 0) {
            bufferGraphics.copyArea(0,segy * this.tileHeight,this.tilesAcross * this.tileWidth, (this.tilesDown - segy) * this.tileHeight,0,0,Graphics.TOP | Graphics.LEFT);
            rowStart = (this.tilesDown - 1) * this.tileHeight;
            for (int i = 0; i < segy; i++) {
                // Rows beyond the map's end are filled with colour 0 instead of being read.
                if ((this.endRow - i) > map[0].length) {
                    bufferGraphics.setColor(0);
                    bufferGraphics.fillRect(0, rowStart, this.tilesAcross * this.tileWidth, this.tileHeight);
                    rowStart -= this.tileHeight;
                    continue;
                }

                for (int col = this.firstCol, bufferCol = 0; col < this.endCol; col++, bufferCol += this.tileWidth) {
                    if (col >= 0 && col < map.length) {
                        byte index = map[col][this.endRow - i - 1];
                        // Each tile is cleared before drawing, because the copied pixels from the
                        // old position are still in place.
                        bufferGraphics.setColor(0);
                        bufferGraphics.fillRect(bufferCol, rowStart, this.tileWidth, this.tileHeight); 
                        if (index != 0){
                            bufferGraphics.drawRegion(GameScreen.tileSheet, ((index - 1) % this.tilesPerRow) << 4, ((index - 1) / this.tilesPerRow) << 4, this.tileWidth, this.tileHeight, 0, bufferCol, rowStart, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                rowStart -= this.tileHeight;
            }
        }

        // A negative segy copies the buffer down and refills the top rows from firstRow onward;
        // rows above the map are filled with colour 0.
        if (segy < 0) {
            bufferGraphics.copyArea(0, 0, this.tilesAcross * this.tileWidth, (this.tilesDown + segy) * this.tileHeight, 0, -(segy * this.tileHeight), Graphics.TOP | Graphics.LEFT);
            rowStart = 0;
            count = Math.abs(segy);
            for (int i = 0; i < count; i++) {
                if ((this.firstRow + i) < 0) {
                    bufferGraphics.setColor(0);
                    bufferGraphics.fillRect(0, rowStart, this.tilesAcross * this.tileWidth, this.tileHeight);
                    rowStart += this.tileHeight;
                    continue;
                }

                for (int col = this.firstCol, bufferCol = 0; col < this.endCol; col++, bufferCol += this.tileWidth) {
                    if ((col >= 0) && (col < map.length)) {
                        byte index = map[col][this.firstRow + i];
                        bufferGraphics.setColor(0);
                        bufferGraphics.fillRect(bufferCol, rowStart, this.tileWidth, this.tileHeight);
                        if (index != 0) {
                            bufferGraphics.drawRegion(GameScreen.tileSheet, ((index - 1) % this.tilesPerRow) << 4, ((index - 1) / this.tilesPerRow) << 4, this.tileWidth, this.tileHeight, 0, bufferCol, rowStart, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }

                rowStart += this.tileHeight;
            }
        }
    }

/**
 * Shifts the buffer horizontally to position (x, y), then hands the vertical shift to scrollRows.
 */
private synchronized void scrollCols(byte[][] map, int x, int y) {
    int colStart;
    int segx;
    int absx;
    // segy is taken from the old firstRow before it changes below: firstRow 2 and y = -72 give
    // -(-72/16) - 2 = 2 rows.
    int segy = -(y / this.tileHeight) - this.firstRow;
    // With firstCol 2 and x = -72, the new firstCol is 4 and segx is 2. The buffer moves two tiles
    // left, and the two rightmost columns are drawn from map columns endCol-1 and endCol-2.
    segx = -(x / this.tileWidth) - this.firstCol;
    this.offsetX = (x % this.tileWidth);
    this.offsetY = (y % this.tileHeight);
    this.firstCol = (-(x / this.tileWidth));
    this.endCol = (this.firstCol + this.tilesAcross);
    try {
	    if (segx > 0) {
		bufferGraphics.copyArea(segx * this.tileWidth, 0,(this.tilesAcross - segx) * this.tileWidth, this.tilesDown * this.tileHeight,0, 0, Graphics.TOP | Graphics.LEFT);
		colStart = (this.tilesAcross - 1) * this.tileWidth;
		for (int i = 0; i < segx; i++) {
		    if ((this.endCol - i) > map.length) {
			bufferGraphics.setColor(0);
			bufferGraphics.fillRect(colStart, 0, this.tileWidth, this.tilesDown * this.tileHeight);
			colStart -= this.tileWidth; 
			continue;
		    }

		    // New columns are filled for the old row window; the row shift that follows then moves
		    // them along with everything else.
		    for (int row = this.firstRow, bufferRow = 0; row < this.endRow; row++, bufferRow += this.tileHeight) {
			if ((row >= 0) && (row < map[0].length)) {
			    byte index = map[(this.endCol - i - 1)][row]; 
				bufferGraphics.setColor(0);
				bufferGraphics.fillRect(colStart, bufferRow,this.tileWidth, this.tileHeight);
				if (index != 0) {
					bufferGraphics.drawRegion(GameScreen.tileSheet,
					((index - 1) % this.tilesPerRow) << 4,((index - 1) / this.tilesPerRow) << 4,
					this.tileWidth, this.tileHeight, 0, colStart,bufferRow, 
					Graphics.TOP | Graphics.LEFT);
				}
			}
		    }
			colStart -= this.tileWidth;      
		}
	    }
	    // For segx < 0 the buffer moves right, and columns are drawn into the left edge from
	    // firstCol onward; columns left of the map are filled with colour 0.
	    if (segx < 0) {
		bufferGraphics.copyArea(0, 0, (this.tilesAcross + segx) * this.tileWidth, this.tilesDown * this.tileHeight,-(segx * this.tileWidth), 0,
			    Graphics.TOP | Graphics.LEFT);

		colStart = 0;
		absx = Math.abs(segx);
		for (int i = 0; i < absx; i++) {
		    if ((this.firstCol + i) < 0) {
			bufferGraphics.setColor(0);
			bufferGraphics.fillRect(colStart, 0, this.tileWidth, this.tilesDown * this.tileHeight);
			colStart += this.tileWidth;
			continue;
		    }
		    for (int row = this.firstRow, bufferRow = 0; row < this.endRow; row++, bufferRow += this.tileHeight) {
			if ((row >= 0) && (row < map[0].length)) {
			    byte index = map[(this.firstCol + i)][row];
				bufferGraphics.setColor(0);
				bufferGraphics.fillRect(colStart, bufferRow, this.tileWidth, this.tileHeight);
				if (index != 0) {
					bufferGraphics.drawRegion(GameScreen.tileSheet,
					((index - 1) % this.tilesPerRow) << 4,((index - 1) / this.tilesPerRow) << 4,
					this.tileWidth, this.tileHeight, 0, colStart,bufferRow, 
					Graphics.TOP | Graphics.LEFT);
				}
			}
		    }

		    colStart += this.tileWidth;
		}
	    }
    }catch(Exception e){
		// An exception in the column step is printed and the row step still runs.
		System.out.println(" segx  "+segx);
		System.out.println("exfg"+e);
    }
    // The row window is updated only here, after the column step, because scrollRows reads the new
    // window.
    this.firstRow = -(y / this.tileHeight);
    this.endRow = (this.firstRow + this.tilesDown);
    try{
    scrollRows(map, segy);
    }catch(Exception e){
    System.out.println(" segy  "+segy);
    System.out.println("e11xfg"+e);
    }
}

	// Scrolls the buffer to the new map position, redrawing only the exposed tiles
	public final synchronized void moveTo(byte[][] map,int x,int y){
		// Without a tile sheet the call is ignored, and the window and offsets keep their old
		// values.
		if (GameScreen.tileSheet == null) return;
	scrollCols(map,x,y);
	}
}
