/*
 * Stores and reads the app's local records in one SQLite database named pur_mobile, which holds an
 * attachments table, a formulaire table and ten numbered tables. All twelve tables except
 * attachments share the same five-column layout of id, data_id, data, status and created_at. Each
 * public method opens the database through the SQLiteOpenHelper getters and maps model objects to
 * ContentValues on the way in. On the way out, each fills a new model object from each cursor row,
 * looking columns up by name, and closes the cursor before returning. Methods that take an int i
 * reach table_i by building the name "TABLE_" + i, which works because SQLite matches table names
 * without regard to case. Every create and update stamps the row with the current local time from
 * getDateTime.
 */
package com.cybedex.sqlite.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.cybedex.sqlite.model.Data_attachement;
import com.cybedex.sqlite.model.Data_formulaire;
import com.cybedex.sqlite.model.Data_table;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatabaseHelper extends SQLiteOpenHelper {

	// Logcat tag
	private static final String LOG = "DatabaseHelper";

	// Database Version
	private static final int DATABASE_VERSION = 3;

	// Database Name
	private static final String DATABASE_NAME = "pur_mobile";

	// Table Names 
	private static final String TABLE_1 = "table_1";
	private static final String TABLE_2 = "table_2";
	private static final String TABLE_3 = "table_3";
	private static final String TABLE_4 = "table_4";
	private static final String TABLE_5 = "table_5";
	private static final String TABLE_6 = "table_6";
	private static final String TABLE_7 = "table_7";
	private static final String TABLE_8 = "table_8";
	private static final String TABLE_9 = "table_9";
	private static final String TABLE_10 = "table_10";
	private static final String TABLE_FORMULAIRE = "formulaire";
	private static final String TABLE_ATTACHEMENT = "attachements";

	// Common column names
	private static final String KEY_ID = "id";
	/**
	 * These five names are the columns of formulaire and of every numbered table, so one mapping
	 * of Data_formulaire or Data_table fields fits any of those tables.
	 */
	private static final String KEY_DATA_ID = "data_id";
	private static final String KEY_DATA = "data";
	private static final String KEY_STATUS = "status";
	private static final String KEY_CREATED_AT = "created_at";
	
	//Attachement
	private static final String KEY_FILE_ID = "file_id";
	private static final String KEY_EXTERNAL_ID = "external_id";
	private static final String KEY_DOSSIER = "dossier";
	private static final String KEY_FILE_URL = "file_url";
	/**
	 * The string is the column name stored in existing databases and used by every attachment
	 * query here. Changing it without a schema change would make existing rows unreadable through
	 * getColumnIndex.
	 */
	private static final String KEY_DESCIPTION = "decription";
	private static final String KEY_FILE_DATE = "file_date";

	// Table Data_formulaire Create statements
	private static final String CREATE_TABLE_FORMULAIRE = "CREATE TABLE "
			+ TABLE_FORMULAIRE + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
			+ KEY_DATA_ID + " TEXT, "
			+ KEY_DATA + " TEXT,"
			+ KEY_STATUS + " INTEGER,"
			+ KEY_CREATED_AT + " DATETIME" + ")";
	
	// Table Data_attachements Create statements
	private static final String CREATE_TABLE_ATTACHEMENT = "CREATE TABLE "
			+ TABLE_ATTACHEMENT + "(" + KEY_FILE_ID + " TEXT,"
			+ KEY_EXTERNAL_ID + " TEXT,"
			+ KEY_DOSSIER + " TEXT,"
			+ KEY_FILE_URL + " TEXT,"
			+ KEY_DESCIPTION + " TEXT,"
			+ KEY_FILE_DATE + " DATETIME" + ")";

	// Numbered data tables Create statements
	private static final String CREATE_TABLE_1 = "CREATE TABLE "
			+ TABLE_1 + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
			+ KEY_DATA_ID + " TEXT, "
			+ KEY_DATA + " TEXT,"
			+ KEY_STATUS + " INTEGER,"
			+ KEY_CREATED_AT + " DATETIME" + ")";
	/**
	 * The ten numbered tables are created from identical column lists, so a Data_table row can
	 * move between them without any conversion. Only the table name differs from one statement to
	 * the next.
	 */
	private static final String CREATE_TABLE_2 = "CREATE TABLE "
			+ TABLE_2 + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
			+ KEY_DATA_ID + " TEXT, "
			+ KEY_DATA + " TEXT,"
			+ KEY_STATUS + " INTEGER,"
			+ KEY_CREATED_AT + " DATETIME" + ")";
	private static final String CREATE_TABLE_3 = "CREATE TABLE "
			+ TABLE_3 + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
			+ KEY_DATA_ID + " TEXT, "
			+ KEY_DATA + " TEXT,"
			+ KEY_STATUS + " INTEGER,"
			+ KEY_CREATED_AT + " DATETIME" + ")";
	private static final String CREATE_TABLE_4= "CREATE TABLE "
			+ TABLE_4 + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
			+ KEY_DATA_ID + " TEXT, "
			+ KEY_DATA + " TEXT,"
			+ KEY_STATUS + " INTEGER,"
			+ KEY_CREATED_AT + " DATETIME" + ")";
	private static final String CREATE_TABLE_5 = "CREATE TABLE "
			+ TABLE_5 + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
			+ KEY_DATA_ID + " TEXT, "
			+ KEY_DATA + " TEXT,"
			+ KEY_STATUS + " INTEGER,"
			+ KEY_CREATED_AT + " DATETIME" + ")";
	private static final String CREATE_TABLE_6 = "CREATE TABLE "
			+ TABLE_6 + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
			+ KEY_DATA_ID + " TEXT, "
			+ KEY_DATA + " TEXT,"
			+ KEY_STATUS + " INTEGER,"
			+ KEY_CREATED_AT + " DATETIME" + ")";
	private static final String CREATE_TABLE_7 = "CREATE TABLE "
			+ TABLE_7 + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
			+ KEY_DATA_ID + " TEXT, "
			+ KEY_DATA + " TEXT,"
			+ KEY_STATUS + " INTEGER,"
			+ KEY_CREATED_AT + " DATETIME" + ")";
	private static final String CREATE_TABLE_8= "CREATE TABLE "
			+ TABLE_8 + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
			+ KEY_DATA_ID + " TEXT, "
			+ KEY_DATA + " TEXT,"
			+ KEY_STATUS + " INTEGER,"
			+ KEY_CREATED_AT + " DATETIME" + ")";
	private static final String CREATE_TABLE_9 = "CREATE TABLE "
			+ TABLE_9 + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
			+ KEY_DATA_ID + " TEXT, "
			+ KEY_DATA + " TEXT,"
			+ KEY_STATUS + " INTEGER,"
			+ KEY_CREATED_AT + " DATETIME" + ")";	
	private static final String CREATE_TABLE_10 = "CREATE TABLE "
			+ TABLE_10 + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
			+ KEY_DATA_ID + " TEXT, "
			+ KEY_DATA + " TEXT,"
			+ KEY_STATUS + " INTEGER,"
			+ KEY_CREATED_AT + " DATETIME" + ")";

	/**
	 * Passes a null cursor factory, so the default cursors are used. SQLiteOpenHelper opens the
	 * file lazily on the first getWritableDatabase or getReadableDatabase call. At that point it
	 * runs onCreate for a new file, or onUpgrade when the stored version is below 3.
	 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Runs once, when the database file does not exist yet. It builds all twelve tables, and none
	 * of them has foreign keys, so the order of these statements does not matter.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// creating required tables
		db.execSQL(CREATE_TABLE_ATTACHEMENT);
		db.execSQL(CREATE_TABLE_FORMULAIRE);
		
		db.execSQL(CREATE_TABLE_1);
		db.execSQL(CREATE_TABLE_2);
		db.execSQL(CREATE_TABLE_3);
		db.execSQL(CREATE_TABLE_4);
		db.execSQL(CREATE_TABLE_5);
		db.execSQL(CREATE_TABLE_6);
		db.execSQL(CREATE_TABLE_7);
		db.execSQL(CREATE_TABLE_8);
		db.execSQL(CREATE_TABLE_9);
		db.execSQL(CREATE_TABLE_10);
		
	}

	/**
	 * Discards every table and all stored rows whatever oldVersion is, then rebuilds the empty
	 * schema through onCreate. Any data kept on the device is lost whenever DATABASE_VERSION is
	 * raised.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// on upgrade drop older tables
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ATTACHEMENT);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FORMULAIRE);
		
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_1);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_2);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_3);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_4);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_5);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_6);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_7);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_8);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_9);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_10);
		
		// create new tables
		onCreate(db);
	}

	/*
	 * Creating a Data_attachement
	 */
	public long createData_attachement(Data_attachement data_attachement) {
		// The attachments table has no primary key or unique constraint. Inserting the same
		// file_id and external_id twice therefore creates two rows, and the lookup, update and
		// delete methods below all act on such pairs.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_FILE_ID, data_attachement.getFile_id());
		values.put(KEY_EXTERNAL_ID, data_attachement.getExternal_id());
		values.put(KEY_DOSSIER, data_attachement.getDossier());
		values.put(KEY_FILE_URL, data_attachement.getFile_url());
		values.put(KEY_DESCIPTION, data_attachement.getDecription());
		// file_date is always set to the insert time from getDateTime, never to a date carried by
		// the model object.
		values.put(KEY_FILE_DATE, getDateTime());

		// insert row
		long Data_attachement_id = db.insert(TABLE_ATTACHEMENT, null, values);
		
		// This is SQLite's implicit rowid, because the table declares no id column.
		// SQLiteDatabase.insert returns -1 when the insert fails.
		return Data_attachement_id;
	}
	
	/*
	 * Creating a Data_formulaire
	 */
	public long createData_formulaire(Data_formulaire data_formulaire) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_DATA_ID, data_formulaire.getData_id());
		values.put(KEY_DATA, data_formulaire.getData());
		values.put(KEY_STATUS, data_formulaire.getStatus());
		// created_at is filled here; the id column is left out, so SQLite assigns the next INTEGER
		// PRIMARY KEY value.
		values.put(KEY_CREATED_AT, getDateTime());

		// insert row
		long id = db.insert(TABLE_FORMULAIRE, null, values);
		
		// The new row's id, or -1 if SQLite rejected the insert.
		return id;
	}
	
	/*
	 * Creating a Data_table
	 * @param : data_table
	 * @param : i : i'eme table to store, from 1 to 10
	 */
	public long createData_table(Data_table data_table, int i) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_DATA_ID, data_table.getData_id());
		values.put(KEY_DATA, data_table.getData());
		values.put(KEY_STATUS, data_table.getStatus());
		values.put(KEY_CREATED_AT, getDateTime());

		// insert row
		if (i>0 && i <=10){
			// For i = 3 the name becomes "TABLE_3", which SQLite resolves to the table created as
			// table_3.
			long id = db.insert("TABLE_"+i, null, values);
			// An index outside 1 to 10 skips the insert and also returns -1, so callers cannot
			// tell a bad index from a failed insert by the result alone.
			return id;
		}
		else return -1;
	}

	/*
	 * get single Data_attachement
	 */
	public Data_attachement getData_attachement(String file_id, String external_id) {
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT  * FROM " + TABLE_ATTACHEMENT
				+ " WHERE "
				+ KEY_FILE_ID + " = ?"
				+ " and " +KEY_EXTERNAL_ID +" = ?";

		// Every query in this class is written to the log at error level before it runs.
		Log.e(LOG, selectQuery);

		// Both keys are bound as parameters, and both must match for a row to be returned.
		Cursor c = db.rawQuery(selectQuery,
				new String[] { String.valueOf(file_id), String.valueOf(external_id) });

		// No matching row gives null rather than an empty object, so callers must check the
		// result. When duplicates exist, only the first row the cursor returns is used.
		if (!c.moveToFirst()) {
			c.close();
			return null;
		}

		Data_attachement data_attachement = new Data_attachement();


		data_attachement.setFile_id(c.getString(c.getColumnIndex(KEY_FILE_ID)));
		data_attachement.setExternal_id(c.getString(c.getColumnIndex(KEY_EXTERNAL_ID)));
		data_attachement.setDossier(c.getString(c.getColumnIndex(KEY_DOSSIER)));
		data_attachement.setFile_url(c.getString(c.getColumnIndex(KEY_FILE_URL)));
		data_attachement.setDecription(c.getString(c.getColumnIndex(KEY_DESCIPTION)));
		data_attachement.setFile_date(c.getString(c.getColumnIndex(KEY_FILE_DATE)));

		c.close();
		return data_attachement;
	}
	
	/*
	 * get single Data_formulaire
	 */
	public Data_formulaire getData_formulaire(long data_formulaire_id) {
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT  * FROM " + TABLE_FORMULAIRE
				+ " WHERE "
				+ KEY_ID + " = " + data_formulaire_id;

		Log.e(LOG, selectQuery);

		// The id is a long concatenated into the SQL text, so no bind arguments are passed.
		Cursor c = db.rawQuery(selectQuery, null);

		if (!c.moveToFirst()) {
			c.close();
			return null;
		}

		Data_formulaire data_formulaire = new Data_formulaire();


		// The id column is read with getInt, so ids are taken as Java int values.
		data_formulaire.setId(c.getInt(c.getColumnIndex(KEY_ID)));
		data_formulaire.setData_id(c.getString(c.getColumnIndex(KEY_DATA_ID)));
		data_formulaire.setData(c.getString(c.getColumnIndex(KEY_DATA)));
		data_formulaire.setStatus(c.getInt(c.getColumnIndex(KEY_STATUS)));
		data_formulaire.setCreated_at(c.getString(c.getColumnIndex(KEY_CREATED_AT)));

		c.close();
		return data_formulaire;
	}
	
	/*
	 * get single Data_table
	 * @param : id : row id
	 * @param : i : i'eme table to read, from 1 to 10
	 */
	public Data_table getData_table(long id, int i) {
		SQLiteDatabase db = this.getReadableDatabase();

		// Unlike createData_table, this method does not check i. Any value outside 1 to 10 names a
		// table that onCreate never makes.
		String selectQuery = "SELECT  * FROM " + "TABLE_"+i
				+ " WHERE "
				+ KEY_ID + " = " + id;

		Log.e(LOG, selectQuery);

		Cursor c = db.rawQuery(selectQuery, null);

		if (!c.moveToFirst()) {
			c.close();
			return null;
		}

		Data_table data_table = new Data_table();


		data_table.setId(c.getInt(c.getColumnIndex(KEY_ID)));
		data_table.setData_id(c.getString(c.getColumnIndex(KEY_DATA_ID)));
		data_table.setData(c.getString(c.getColumnIndex(KEY_DATA)));
		data_table.setStatus(c.getInt(c.getColumnIndex(KEY_STATUS)));
		data_table.setCreated_at(c.getString(c.getColumnIndex(KEY_CREATED_AT)));

		c.close();
		return data_table;
	}

	/*
	 * getting all Data_attachements
	 * return : arraylist of all Data_attachements
	 */
	public List<Data_attachement> getAllData_attachements() {
		// The list is empty, not null, when the table has no rows.
		List<Data_attachement> data_attachements = new ArrayList<Data_attachement>();
		String selectQuery = "SELECT  * FROM " + TABLE_ATTACHEMENT;

		Log.e(LOG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				Data_attachement item = new Data_attachement();
				
				
				item.setFile_id(c.getString(c.getColumnIndex(KEY_FILE_ID)));
				item.setExternal_id(c.getString(c.getColumnIndex(KEY_EXTERNAL_ID)));
				item.setDossier(c.getString(c.getColumnIndex(KEY_DOSSIER)));
				item.setFile_url(c.getString(c.getColumnIndex(KEY_FILE_URL)));
				item.setDecription(c.getString(c.getColumnIndex(KEY_DESCIPTION)));
				item.setFile_date(c.getString(c.getColumnIndex(KEY_FILE_DATE)));
				// adding to list
				data_attachements.add(item);
			} while (c.moveToNext());
		}

		c.close();
		return data_attachements;
	}
	
	/*
	 * getting all Data_formulaires
	 * return : arraylist of all Data_formulaires
	 */
	public List<Data_formulaire> getAllData_formulaires() {
		List<Data_formulaire> data_formulaires = new ArrayList<Data_formulaire>();
		String selectQuery = "SELECT  * FROM " + TABLE_FORMULAIRE;

		Log.e(LOG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				Data_formulaire item = new Data_formulaire();
				
				
				item.setId(c.getInt(c.getColumnIndex(KEY_ID)));
				item.setData_id(c.getString(c.getColumnIndex(KEY_DATA_ID)));
				item.setData(c.getString(c.getColumnIndex(KEY_DATA)));
				item.setStatus(c.getInt(c.getColumnIndex(KEY_STATUS)));
				item.setCreated_at(c.getString(c.getColumnIndex(KEY_CREATED_AT)));
				// adding to list
				data_formulaires.add(item);
			} while (c.moveToNext());
		}

		c.close();
		return data_formulaires;
	}

	/*
	 * getting all Data_tables
	 * @param : i : i'eme table to read, from 1 to 10
	 * return : arraylist of all Data_tables
	 */
	public List<Data_table> getAllData_tables(int i) {
		List<Data_table> data_tables = new ArrayList<Data_table>();
		String selectQuery = "SELECT  * FROM " + "TABLE_"+i;

		Log.e(LOG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				Data_table item = new Data_table();
				
				
				item.setId(c.getInt(c.getColumnIndex(KEY_ID)));
				item.setData_id(c.getString(c.getColumnIndex(KEY_DATA_ID)));
				item.setData(c.getString(c.getColumnIndex(KEY_DATA)));
				item.setStatus(c.getInt(c.getColumnIndex(KEY_STATUS)));
				item.setCreated_at(c.getString(c.getColumnIndex(KEY_CREATED_AT)));
				// adding to list
				data_tables.add(item);
			} while (c.moveToNext());
		}

		c.close();
		return data_tables;
	}
	
	/*
	 * Reads all rows of a data_id in pages of 100, ordered by id,
	 * until a page adds no more rows
	 */
	public List<Data_table> getSpecificHugeData_tables(int i, String data_id) {
		List<Data_table> data_tables = new ArrayList<Data_table>();
		
		String selectQuery = "SELECT  * FROM " + "TABLE_"+i + " WHERE "+KEY_DATA_ID + "=\""+data_id+"\"" + " AND "+KEY_ID + "> 0 " + " ORDER BY "+KEY_ID+" ASC LIMIT 100";
		Log.e(LOG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = null;
		// num holds the row count after the previous page and countNum the running total. lastId
		// is the highest id read so far and serves as the lower bound of the next page.
		int num = 0;
		int countNum = 0;
		int lastId = 0;
		boolean completed = false;
		while(completed == false){
			// This is keyset paging: each page starts after the last id seen instead of using an
			// OFFSET. For example, with 250 matching rows the pages return ids past 0, then past
			// the 100th id, then past the 200th id, giving 100, 100 and 50 rows.
			selectQuery = "SELECT  * FROM " + "TABLE_"+i + " WHERE "+KEY_DATA_ID + "=?" + " AND "+KEY_ID + "> "+lastId+"  ORDER BY "+KEY_ID+" ASC LIMIT 100";
			// data_id is bound as a parameter here, while lastId is concatenated into the SQL as
			// an int.
			c = db.rawQuery(selectQuery, new String[] { String.valueOf(data_id) });
			if (c.moveToFirst()) {
				do {
					Data_table item = new Data_table();

					
					item.setId(c.getInt(c.getColumnIndex(KEY_ID)));
					item.setData_id(c.getString(c.getColumnIndex(KEY_DATA_ID)));
					item.setData(c.getString(c.getColumnIndex(KEY_DATA)));
					item.setStatus(c.getInt(c.getColumnIndex(KEY_STATUS)));
					item.setCreated_at(c.getString(c.getColumnIndex(KEY_CREATED_AT)));
					// adding to list
					data_tables.add(item);
					countNum++;
					// The ORDER BY id ASC clause makes the last row of a page hold the page's
					// largest id.
					lastId = c.getInt(c.getColumnIndex(KEY_ID));
				} while (c.moveToNext());
			}
			c.close();
			// The loop stops only after a page adds nothing. With 250 rows, countNum goes 100,
			// 200, 250 and then stays at 250, so four queries run. An empty match stops after one
			// query with an empty list.
			if (num == countNum){
				completed = true;
			}
			else{
				num = countNum;
			}
		}		
		return data_tables;
	}
	
	/**
	 * Runs the caller's SQL text as given, with no bind arguments. Each result row must include
	 * columns named id, data_id, data, status and created_at, because every field is fetched by
	 * column name.
	 */
	public List<Data_formulaire> getQueryData_formulaires(String query) {
		List<Data_formulaire> data_formulaires = new ArrayList<Data_formulaire>();

		Log.e(LOG, query);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(query, null);

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				Data_formulaire item = new Data_formulaire();

				item.setId(c.getInt(c.getColumnIndex(KEY_ID)));
				item.setData_id(c.getString(c.getColumnIndex(KEY_DATA_ID)));
				item.setData(c.getString(c.getColumnIndex(KEY_DATA)));
				item.setStatus(c.getInt(c.getColumnIndex(KEY_STATUS)));
				item.setCreated_at(c.getString(c.getColumnIndex(KEY_CREATED_AT)));
				// adding to list
				data_formulaires.add(item);
			} while (c.moveToNext());
		}

		c.close();
		return data_formulaires;
	}
	
	/**
	 * Works like getQueryData_formulaires but builds Data_table objects. It can therefore read any
	 * of the numbered tables, or formulaire, since all share the same columns.
	 */
	public List<Data_table> getQueryData_tables(String query) {
		List<Data_table> data_tables = new ArrayList<Data_table>();

		Log.e(LOG, query);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(query, null);

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				Data_table item = new Data_table();

				
				item.setId(c.getInt(c.getColumnIndex(KEY_ID)));
				item.setData_id(c.getString(c.getColumnIndex(KEY_DATA_ID)));
				item.setData(c.getString(c.getColumnIndex(KEY_DATA)));
				item.setStatus(c.getInt(c.getColumnIndex(KEY_STATUS)));
				item.setCreated_at(c.getString(c.getColumnIndex(KEY_CREATED_AT)));
				// adding to list
				data_tables.add(item);
			} while (c.moveToNext());
		}

		c.close();
		return data_tables;
	}

	/*
	 * Getting Data_attachement Count
	 */
	public int getData_attachementCount() {
		// The count comes from loading every row and calling getCount on the cursor, not from a
		// COUNT query. Zero rows gives 0.
		String countQuery = "SELECT  * FROM " + TABLE_ATTACHEMENT;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		int count = cursor.getCount();
		cursor.close();

		// return count
		return count;
	}
	
	/*
	 * Getting Data_formulaire Count
	 */
	public int getData_formulaireCount() {
		String countQuery = "SELECT  * FROM " + TABLE_FORMULAIRE;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		int count = cursor.getCount();
		cursor.close();

		// return count
		return count;
	}
	
	/*
	 * Getting Data_table Count
	 * @param : i : i'eme table to count, from 1 to 10
	 */
	public int getData_tableCount(int i) {
		// i is spliced into the table name without a range check.
		String countQuery = "SELECT  * FROM " + "TABLE_"+i;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		int count = cursor.getCount();
		cursor.close();

		// return count
		return count;
	}

	/*
	 * Updating a single Data_attachement
	 */
	public int updateData_attachement(Data_attachement data_attachement) {
		// Matches rows on file_id and external_id taken from the same object whose values are
		// written. The two keys therefore rewrite themselves, and only the other columns actually
		// change.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_FILE_ID, data_attachement.getFile_id());
		values.put(KEY_EXTERNAL_ID, data_attachement.getExternal_id());
		values.put(KEY_DOSSIER, data_attachement.getDossier());
		values.put(KEY_FILE_URL, data_attachement.getFile_url());
		values.put(KEY_DESCIPTION, data_attachement.getDecription());
		// file_date is reset to the update time, so it records the last write rather than the
		// first. The update returns the number of rows changed, which can be more than one when
		// key pairs repeat.
		values.put(KEY_FILE_DATE, getDateTime());

		//Updating row
		return db.update(TABLE_ATTACHEMENT, values, KEY_FILE_ID + " = ? AND "+KEY_EXTERNAL_ID +" = ?",
				new String[] { String.valueOf(data_attachement.getFile_id()), String.valueOf(data_attachement.getExternal_id()) });
	}
	
	/*
	 * Updating a single Data_formulaire
	 */
	public int updateData_formulaire(Data_formulaire data_formulaire) {
		// The row is chosen by getId. An object whose id matches no row changes nothing, and the
		// method returns 0.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_DATA_ID, data_formulaire.getData_id());
		values.put(KEY_DATA, data_formulaire.getData());
		values.put(KEY_STATUS, data_formulaire.getStatus());
		// created_at is overwritten with the current time on every update, so it ends up holding
		// the last modification time.
		values.put(KEY_CREATED_AT, getDateTime());

		//Updating row
		return db.update(TABLE_FORMULAIRE, values, KEY_ID + " = ? ",
				new String[] { String.valueOf(data_formulaire.getId())});
	}
	
	/*
	 * Updating a single Data_table
	 * @param : data_table
	 * @param : i : i'eme table to store, from 1 to 10
	 */
	public int updateData_table(Data_table data_table, int i) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_DATA_ID, data_table.getData_id());
		values.put(KEY_DATA, data_table.getData());
		values.put(KEY_STATUS, data_table.getStatus());
		// Same rule as updateData_formulaire, applied to table_i: created_at becomes the update
		// time, and the method returns the count of rows whose id matched.
		values.put(KEY_CREATED_AT, getDateTime());

		//Updating row
		return db.update("TABLE_"+i, values, KEY_ID + " = ? ",
				new String[] { String.valueOf(data_table.getId())});
	}

	/*
	 * Deleting a single Data_attachement
	 */
	public void deleteData_attachement(String fileId, String externalId) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Deletes every row with this pair of keys, not just one. Nothing is returned, so the
		// caller cannot see how many rows were removed.
		db.delete(TABLE_ATTACHEMENT, KEY_FILE_ID + " = ? AND "+ KEY_EXTERNAL_ID + " = ?",
				new String[] { String.valueOf(fileId), String.valueOf(externalId) });
	}
	
	/*
	 * Deleting a single Data_formulaire
	 */
	public void deleteData_formulaire(long Id) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_FORMULAIRE, KEY_ID + " = ?",
				new String[] { String.valueOf(Id)});
	}
	
	/*
	 * Deleting a single Data_table
	 * @param : Id : row id
	 * @param : i : i'eme table, from 1 to 10
	 */
	public void deleteData_table(long Id, int i) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes the row with this id from table_i. A missing id simply deletes nothing.
		db.delete("TABLE_"+i, KEY_ID + " = ?",
				new String[] { String.valueOf(Id)});
	}
	
	/*
	 * Delete Data_table : Trucate
	 * @param : i : i'eme table, from 1 to 10
	 */
	public void turncateData_table(int i){
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause deletes all rows of table_i. Because the id column has no
		// AUTOINCREMENT, SQLite numbers the next inserted row from 1 again, so ids can repeat
		// after this call.
		db.delete("TABLE_"+i, null, null);
	}

	// closing database
	public void closeDB() {
		// getReadableDatabase opens the database if it is not already open, then it is closed. Any
		// later call on this helper reopens it through the getters.
		SQLiteDatabase db = this.getReadableDatabase();
		if (db != null && db.isOpen())
			db.close();
	}

	/**
	 * get datetime
	 * */
	public String getDateTime() {
		// Builds a new formatter on each call, using the default time zone and locale. The result
		// is a 19-character text such as year-month-day hour:minute:second. Fixed-width fields
		// mean text order matches time order.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date date = new Date();
		return dateFormat.format(date);
	}
}
