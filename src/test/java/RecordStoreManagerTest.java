/*
 * Runs RecordStoreManager through one round trip on a store named scores: two adds whose returned
 * ids read the records back, a count, a close, and deletes.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class RecordStoreManagerTest {

	@Test(timeout = 30000)
	public void recordsAreAddedCountedReadBackByIdAndDeleted() throws Exception {
		Phone.start(null);
		RecordStoreManager records = new RecordStoreManager();
		records.openStore("scores");
		int text = records.addString("high score");
		int bytes = records.addRecord(new byte[] {7, 8, 9});
		assertEquals(2, records.getRecordCount());
		assertEquals("high score", records.getString(text));
		assertArrayEquals(new byte[] {7, 8, 9}, records.getRecord(bytes));
		records.closeStore();

		RecordStoreManager.deleteStore("scores");
		// listRecordStores returns null once the suite has no record stores, so this shows no
		// store is left.
		assertNull(RecordStore.listRecordStores());
		// A second delete of the same store is only logged.
		RecordStoreManager.deleteStore("scores");
	}
}
