/*
 * Stores a favorite id for each product, keyed by goods number plus sku id, in a local SQLite
 * table, and reads, updates, counts and deletes those rows. Each method gets a database from the
 * shared helper, runs one statement and releases the database and any cursor in finally, so the
 * methods need no call order. Errors are printed and give a neutral result: false, zero or an
 * empty string.
 */
package com.cyroza.ecmall.business.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cyroza.ecmall.core.dao.DBOpenHelper;
import com.cyroza.ecmall.frame.common.ReleaseUtils;

public class ProductFavoriteDao
{
  /**
   * Created once per dao and used by every method to open the database.
   */
  private DBOpenHelper dbHelper = null;
  
  public ProductFavoriteDao(Context context)
  {
    dbHelper = new DBOpenHelper(context);
  }
  
  public boolean addProductFavorite(String goodsNo, String skuid, String favoriteId)
  {
    SQLiteDatabase db = null;
    boolean flag = false;
    try
    {
      db = dbHelper.getWritableDatabase();
      ContentValues values = new ContentValues(3);
      values.put("goods_no", goodsNo);
      values.put("skuid", skuid);
      values.put("favorite_id", favoriteId);
      // insert returns the new row id, or -1 when the insert fails, so a positive value means the
      // row was stored.
      if (db.insert("product_favorite", null, values) > 0)
      {
          flag = true;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      ReleaseUtils.release(db);
    }
    return flag;
  }
  
  public String getProductFavorite(String goodsNo, String skuid)
  {
	  Cursor cursor = null;
	  SQLiteDatabase db = null;
	  String favoriteId = "";
	  try
    {
    	db = dbHelper.getReadableDatabase();
    	cursor = db.rawQuery("SELECT * FROM product_favorite where goods_no = ? and skuid = ?", new String[] {goodsNo, skuid});
    	// If several rows match, the last one read wins; with no match the empty string is
    	// returned.
    	while (cursor.moveToNext())
    	{
    		favoriteId = cursor.getString(cursor.getColumnIndex("favorite_id"));
    	}
    }
    catch (Exception e)
    {
    	e.printStackTrace();
    }
    finally
    {
    	ReleaseUtils.release(cursor, db);
    }
    return favoriteId;
  }
  
  public boolean updateProductFavorite(String goodsNo, String skuid, String favoriteId)
  {
	  SQLiteDatabase db = null;
	  boolean flag=false;
	  try
	  {
		  db = dbHelper.getWritableDatabase();
		  ContentValues values = new ContentValues(1);
		  values.put("favorite_id", favoriteId);
		  // update returns the number of changed rows, so this gives false when no row for the
		  // pair exists, and it never inserts one. Only SQLException is caught here, so other
		  // exceptions reach the caller.
		  if(db.update("product_favorite", values, "goods_no = ? and skuid = ?", new String[] {goodsNo, skuid})>0){
			  flag=true;
		  }
	    }
	    catch (SQLException e)
	    {
	    	e.printStackTrace();
	    }
	    finally
	    {
	    	ReleaseUtils.release(db);
	    }
	    return flag;
  }
  
  public int removeProductFavorite(String goodsNo, String skuid)
  {
    SQLiteDatabase db = null;
    int count = 0;
    try
    {
      db = dbHelper.getWritableDatabase();
      // count is the number of deleted rows, 0 when nothing matched or the delete failed.
      count = db.delete("product_favorite", "goods_no = ? and skuid = ?", new String[]{goodsNo, skuid});
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      ReleaseUtils.release(db);
    }
    return count;
  }
  
  public int getProductFavoriteCount()
  {
	  SQLiteDatabase db = null;
	  Cursor cursor =  null;
	  int favoriteCount = 0;
	  try{
		  db = dbHelper.getReadableDatabase();
		  // The alias lets getColumnIndex find the count; count(*) always yields exactly one row.
		  cursor = db.rawQuery("SELECT count(*) favoriteCount FROM product_favorite", null);
		  while (cursor.moveToNext())
		  {
			  favoriteCount = cursor.getInt(cursor.getColumnIndex("favoriteCount"));
		  }
	  }
	  catch (Exception e)
	  {
		  e.printStackTrace();
	  }
	  finally
	  {
		  ReleaseUtils.release(cursor, db);
	  }
	  return favoriteCount;
  }
  
  // Deletes the oldest entry (the one with the smallest _id).
  public void removeLastProductFavorite(){
	  SQLiteDatabase db = null;
	  try{
		  db = dbHelper.getWritableDatabase();
		  // On an empty table the subquery gives null, so no row matches and nothing is deleted.
		  db.execSQL("delete from product_favorite where _id = (select min(_id) from product_favorite)");
	  }
	  catch (Exception e)
	  {
		  e.printStackTrace();
	  }
	  finally
	  {
		  ReleaseUtils.release(db);
	  }
  }
}
