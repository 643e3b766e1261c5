/*
 * Wraps one RMS record store. openStore opens or creates the store by name and keeps it in store,
 * which every other instance method then uses, so openStore must be called first. Strings are
 * stored with DataOutputStream.writeUTF and read back with readUTF, while byte arrays pass through
 * unchanged. Failures never propagate: each method prints a message or returns 0 or null instead.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class RecordStoreManager
{

	/**
	 * Null until openStore succeeds; a call made before then fails inside its try block and takes
	 * the method's failure result.
	 */
	private RecordStore store;

	private String storeName;

	/**
	 * 删除指定的记录库。
	 *
	 * @param name
	 *            要删除的记录库名。
	 */
	public static void deleteStore(String name)
	{
		try
		{
			RecordStore.deleteRecordStore(name);
		}
		catch (Exception ex)
		{
			System.out.println(name + " - " + ex.getMessage());
		}
	}

	/**
	 * 打开指定名称的记录库，如库不存在则创建之。
	 *
	 * @param name
	 *            要操作的记录库名。
	 */
	public final void openStore(String name)
	{
		storeName = name;

		try
		{
			// The true flag creates the store when no store of that name exists.
			store = RecordStore.openRecordStore(storeName, true);
		}
		catch (Exception ex)
		{
			System.out.println("open " + storeName
					+ " error:" + ex.getMessage());
		}
	}

	/**
	 * 关闭当前记录库。
	 */
	public final void closeStore()
	{
		try
		{
			store.closeRecordStore();
		}
		catch (Exception ex)
		{
			System.out.println("close " + storeName
					+ " error:" + ex.getMessage());
		}
	}

	/**
	 * 取得当前记录库中记录的数量。
	 *
	 * @return 记录的数量。
	 */
	public final int getRecordCount()
	{
		int rc = 0;

		try
		{
			// The result is 0 both for an empty store and when the store is unavailable.
			rc = store.getNumRecords();
		}
		catch (Exception ex)
		{

		}

		return rc;
	}

	/**
	 * 向当前记录库中添加一条字符串类型的记录。
	 *
	 * @param data
	 *            要添加的字符串内容。
	 *
	 * @return 添加记录的ID。
	 */
	public final int addString(String data)
	{
		int id = 0;

		ByteArrayOutputStream bas = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bas);

		try
		{
			// writeUTF prefixes a two-byte length, so the record is the string's modified UTF-8
			// bytes plus two; getString relies on this layout.
			dos.writeUTF(data);
			byte[] bytes = bas.toByteArray();
			id = store.addRecord(bytes, 0, bytes.length);
		}
		catch (Exception ex)
		{
			System.out.println("Engine Error:addRecord");
		}

		// RMS record IDs start at 1, so a returned 0 marks a failed add.
		return id;
	}

	/**
	 * 向当前记录库中添加一条byte[]类型的记录。
	 *
	 * @param data
	 *            要添加的byte[]内容。
	 *
	 * @return 添加记录的ID。
	 */
	public final int addRecord(byte[] data)
	{
		int id = 0;

		try
		{
			id = store.addRecord(data, 0, data.length);
		}
		catch (Exception ex)
		{
			System.out.println("Engine Error:addRecord");
		}

		return id;
	}

	/**
	 * Only records written by addString decode correctly; a missing or differently encoded record
	 * gives null.
	 */
	public final String getString(int recordId)
	{
		String ret = null;

		try
		{
			byte[] raw = store.getRecord(recordId);

			ByteArrayInputStream bais = new ByteArrayInputStream(raw);
			DataInputStream dis = new DataInputStream(bais);

			ret = dis.readUTF();
		}
		catch (Exception ex)
		{

		}

		return ret;
	}

	public final byte[] getRecord(int recordId)
	{
		try
		{
			return store.getRecord(recordId);
		}
		catch (Exception ex)
		{
			return null;
		}
	}

}
