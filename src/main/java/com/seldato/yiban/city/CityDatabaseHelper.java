/*
 * Gives read access to a bundled SQLite database of Chinese provinces and cities, copying it from
 * the app's assets into the app data directory on first use. The constructor opens the database at
 * once. Both query methods then read from that stored handle, so they rely on construction having
 * completed.
 */
package com.seldato.yiban.city;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.seldato.yiban.entity.AddressInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CityDatabaseHelper {
	private Context context;
	private SQLiteDatabase database;

	private String dbFileName = "ChinaCity.db";
	/**
	 * With a data directory of /data, this resolves to /data/data/com.seldato.yiban.
	 */
	private String dbDirPath = "/data"
			+ Environment.getDataDirectory().getAbsolutePath()
			+ "/com.seldato.yiban";

	public CityDatabaseHelper(Context context) {
		this.context = context;
		openDatabase();
	}

	/**
	 * 初始化数据库
	 */
	public SQLiteDatabase openDatabase() {
		// The copy runs only when the file is missing, so a database file already present is
		// reused as is and never refreshed from the asset.
		File dbFile = new File(dbDirPath + "/" + dbFileName);
		if (!dbFile.exists()) {
			// 使dbFile文件存在
			FileOutputStream fos = null;
			InputStream is = null;
			try {
				dbFile.createNewFile();
				fos = new FileOutputStream(dbFile);
				is = context.getAssets().open(dbFileName);
				byte[] buffer = new byte[8116];
				int count = 0;
				while ((count = is.read(buffer)) != -1) {
					fos.write(buffer, 0, count);
				}
				is.close();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
				// 拷贝失败：关闭流并删除不完整的文件，下次打开时重新拷贝
				try {
					if (is != null) {
						is.close();
					}
					if (fos != null) {
						fos.close();
					}
				} catch (IOException closeError) {
					closeError.printStackTrace();
				}
				dbFile.delete();
			}
		}
		// Reached whether or not the copy worked; the handle is both returned and kept in database
		// for the query methods.
		database = SQLiteDatabase.openOrCreateDatabase(dbDirPath + "/"
				+ dbFileName, null);
		return database;
	}

	/**
	 * 查询指定省份下的所有城市
	 */
	public List<AddressInfo> queryCitiesByProvince(String province) {
		List<AddressInfo> cities = new ArrayList<AddressInfo>();
		Cursor cursor = database.rawQuery(
				"select * from china_city_code where province = ?",
				new String[] { province });
		while (cursor.moveToNext()) {
			AddressInfo city = new AddressInfo();
			// Each matching row yields one AddressInfo whose city name comes from the county
			// column; a province with no rows gives an empty list.
			city.setCityName(cursor.getString(cursor.getColumnIndex("county")));
			cities.add(city);
		}
		cursor.close();
		return cities;
	}

	/**
	 * 查询所有省份
	 */
	public List<AddressInfo> queryProvinces() {
		List<AddressInfo> provinces = new ArrayList<AddressInfo>();
		Cursor cursor = database.rawQuery(
				"select * from china_provinces_code", null);
		while (cursor.moveToNext()) {
			AddressInfo province = new AddressInfo();
			// Only the name column is read, so each result carries a province name and no other
			// field.
			province.setProvinceName(cursor.getString(cursor.getColumnIndex("name")));
			provinces.add(province);
		}
		cursor.close();
		return provinces;
	}
}
