/*
 * Serves a prebuilt SQLite database of baby names that ships in the app's assets, through one
 * shared helper instance. The constructor sets the file path and opens the database: openDatabase
 * calls createDatabase, which copies the asset on first run, and then opens the file read-write;
 * every query uses that single handle. Two tables are read: baby holds names with details, gender
 * and a favorite flag, and populer holds a separate name list. In the list methods the key
 * "-1-2-3" means no text filter; any other key is matched as a substring with LIKE. onCreate and
 * onUpgrade do nothing, so the schema comes only from the asset file.
 */
package com.cydano.muslimbabyname;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DB_Manager extends SQLiteOpenHelper{

    private static final int version = 1;
    private static final String DB_NAME = "mb_name_db";
    private static String DB_PATH;


    /**
     * The one read-write handle that every query and update in this class goes through; it is set
     * in the constructor.
     */
    private SQLiteDatabase database;
    /**
     * Created on the first getInstance call and reused after that; a Context passed on later calls
     * is ignored.
     */
    private static DB_Manager managerInstance;
    private Context context;

    //fields
    private String TABLE_NAME = "baby";
    String FIELD_NAME = "name";
    String FIELD_DETAILS = "details";
    String GENDER_FIELD = "gender";
    String ID_FIELD = "id";
    String FIELD_FAVORITE = "favorite";

    /**
     * Spelled "populer", matching the table name inside the asset database.
     */
    String TABLE_POPULER = "populer";

    public DB_Manager(Context c){

        super(c,DB_NAME, null, version);
        context = c;
        // Example: the data folder /data/data/com.cydano.muslimbabyname gives
        // /data/data/com.cydano.muslimbabyname/databases/mb_name_db. The field is static, so the
        // latest constructor call sets it for every instance.
        DB_PATH = c.getApplicationInfo().dataDir + "/databases/";
        // Opening here means the first getInstance call does the asset copy on the caller's
        // thread.
        database = openDatabase();
    }

    public static DB_Manager getInstance(Context c){

        if (managerInstance == null) {
            managerInstance = new DB_Manager(c);
        }
        return managerInstance;
    }

    private SQLiteDatabase openDatabase() {

        String myPath = DB_PATH + DB_NAME;
        // database is still null during the constructor, so the copy check runs once for each new
        // instance.
        if (database == null) {
            createDatabase();
            database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        }
        return database;
    }


    // Copies the bundled database from assets on first run
    private void createDatabase() {

        String myPath = DB_PATH + DB_NAME;
        File dbFile = new File(myPath);
        if (!dbFile.exists()) {
            // The helper creates the databases folder and an empty database there, so the
            // FileOutputStream below can open the path; copyDatabase then overwrites that file
            // with the asset.
            getReadableDatabase();
            copyDatabase();
        }
    }


    private void copyDatabase() {

        String outFileName = DB_PATH + DB_NAME;
        try (InputStream myInput = context.getAssets().open(DB_NAME);
             OutputStream myOutput = new FileOutputStream(outFileName)) {
            // read returns -1 at end of stream, which ends the loop; for example, a 10000-byte
            // asset is written as 4096, 4096 and 1808 bytes.
            byte[] buffer = new byte[4096];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
        } catch (IOException e) {

            e.printStackTrace();
            // No partial file may stay: the open that follows then fails, and the next start
            // copies again.
            new File(outFileName).delete();
        }

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }









    /*==================User Methods==========================*/

    public ArrayList<String> getBoyData(String key)
    {
        Cursor cursor = null ;
        // "-1-2-3" returns only the name column for every male row, unsorted. Any other key
        // returns male names containing it, ascending; for example, "am" matches "Hamid". A "%" or
        // "_" inside the key acts as a LIKE wildcard.
        if(key.equalsIgnoreCase("-1-2-3"))
        {
            cursor = database.query(TABLE_NAME, new String[]{FIELD_NAME} ,  GENDER_FIELD + "=?",
                    new String[]{"male"} , null, null, null);
        }
        else
        {
            // GENDER is written directly rather than through GENDER_FIELD; SQLite column names
            // ignore case, so it still matches the gender column. The = comparison is
            // case-sensitive, so rows must hold exactly "male".
            cursor = database.query(TABLE_NAME, null, FIELD_NAME + " LIKE ? AND GENDER=? ",
                    new String[]{"%" + key + "%","male"}, null, null, FIELD_NAME + " ASC" );
        }

        ArrayList<String> name=new ArrayList<>();

        // No match gives an empty list; the cursor is still closed below.
        if (cursor != null && cursor.getCount() > 0) {

            cursor.moveToFirst();

            for (int ii = 0; ii < cursor.getCount(); ii++)
            {
                // trim strips whitespace stored around names in the asset data.
                name.add(cursor.getString(cursor.getColumnIndex(FIELD_NAME)).trim());
                cursor.moveToNext();
            }
        }

        cursor.close();

        return name;

    }


    /**
     * Same steps as getBoyData, with gender fixed to "female".
     */
    public ArrayList<String> getGirlData(String key)
    {
        Cursor cursor = null ;

        if(key.equalsIgnoreCase("-1-2-3"))
        {
            cursor = database.query(TABLE_NAME, new String[]{FIELD_NAME} ,GENDER_FIELD+"=?",
                    new String[]{"female"} , null, null, null);
        }
        else
        {
            cursor = database.query(TABLE_NAME, null, FIELD_NAME + " LIKE ? AND GENDER=? ",
                    new String[]{"%" + key + "%","female"}, null, null, FIELD_NAME + " ASC" );

        }

        ArrayList<String> name=new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {

            cursor.moveToFirst();

            for (int ii = 0; ii < cursor.getCount(); ii++)
            {
                name.add(cursor.getString(cursor.getColumnIndex(FIELD_NAME)).trim());
                cursor.moveToNext();
            }
        }

        cursor.close();

        return name;

    }

    /**
     * A from value of "popular" (any case) reads populer, which is not read for a favorite column,
     * so the favorite is set to "na"; any other from reads baby, including its favorite column.
     * Returns null when nothing matches, and only the first row when several match.
     */
    public Name getNameInfo(String name, String gender, String from)
    {
        Name n = null;
        Cursor cursor;
        if(from.equalsIgnoreCase("popular"))
        {
            cursor = database.query(TABLE_POPULER, null ,  FIELD_NAME+"=? and "+GENDER_FIELD+"=? " ,
                    new String[]{name,gender} , null, null, null);

            if (cursor != null && cursor.getCount() > 0) {

                cursor.moveToFirst();
                n = new Name(cursor.getInt(cursor.getColumnIndex(ID_FIELD)),
                        cursor.getString(cursor.getColumnIndex(FIELD_NAME)).trim(),
                        cursor.getString(cursor.getColumnIndex(FIELD_DETAILS)).trim(),
                        cursor.getString(cursor.getColumnIndex(GENDER_FIELD)).trim(), "na");

            }
        }
        else
        {
            cursor = database.query(TABLE_NAME, null ,  FIELD_NAME+"=? and "+GENDER_FIELD+"=? " ,
                    new String[]{name,gender} , null, null, null);

            if (cursor != null && cursor.getCount() > 0) {

                cursor.moveToFirst();
                n = new Name(cursor.getInt(cursor.getColumnIndex(ID_FIELD)),
                        cursor.getString(cursor.getColumnIndex(FIELD_NAME)).trim(),
                        cursor.getString(cursor.getColumnIndex(FIELD_DETAILS)).trim(),
                        cursor.getString(cursor.getColumnIndex(GENDER_FIELD)).trim(),
                        cursor.getString(cursor.getColumnIndex(FIELD_FAVORITE)).trim());

            }
        }

        cursor.close();

        return n;
    }

    /**
     * True only when the stored favorite reads exactly "1"; an unknown id or any other value gives
     * false.
     */
    public boolean isFavorite(String id)
    {
        Cursor cursor = database.query(TABLE_NAME, new String[]{FIELD_FAVORITE} , ID_FIELD + "=? ",
                new String[]{id} , null, null, null);
        if (cursor != null && cursor.getCount() > 0) {

            cursor.moveToFirst();
            if(cursor.getString(cursor.getColumnIndex(FIELD_FAVORITE)).equals("1")){

                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;

    }

    /**
     * Writes val into favorite for the row with this id and returns whether at least one row
     * changed, so an unknown id gives false. isFavorite and getFavoriteList count only a value
     * that reads back as "1".
     */
    public boolean changeFavorite(String id, int val)
    {
        ContentValues cv= new ContentValues();
        cv.put(FIELD_FAVORITE, val);
        int row =database.update(TABLE_NAME,cv,ID_FIELD+"=?",new String[]{id});
        return row>0;
    }



    /**
     * Lists favorite baby rows sorted by name, optionally narrowed by a substring key. Both
     * genders are included, and each entry carries all five fields.
     */
    public ArrayList<Name> getFavoriteList(String key)
    {
        ArrayList<Name> nameList= new ArrayList<>();
        Cursor cursor;
        if(key.equalsIgnoreCase("-1-2-3"))
        {
            cursor = database.query(TABLE_NAME, null ,  FIELD_FAVORITE+"=?" ,
                    new String[]{"1"} , null, null, FIELD_NAME + " ASC" );
        }
        else{

            cursor = database.query(TABLE_NAME, null ,  FIELD_NAME+" LIKE ? AND "+FIELD_FAVORITE+"=? " ,
                    new String[]{"%" + key + "%","1"} , null, null, FIELD_NAME + " ASC" );
        }


        if (cursor != null && cursor.getCount() > 0) {

            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {

                nameList.add(new Name(cursor.getInt(cursor.getColumnIndex(ID_FIELD)),
                        cursor.getString(cursor.getColumnIndex(FIELD_NAME)).trim(),
                        cursor.getString(cursor.getColumnIndex(FIELD_DETAILS)).trim(),
                        cursor.getString(cursor.getColumnIndex(GENDER_FIELD)).trim(),
                        cursor.getString(cursor.getColumnIndex(FIELD_FAVORITE)).trim())
                );
                cursor.moveToNext();
            }
        }
        cursor.close();

        return nameList;
    }


    /**
     * Lists populer rows sorted by name with no gender filter. The four-argument Name constructor
     * is used because no favorite column is read from this table.
     */
    public ArrayList<Name> getPopulerName(String key){

        ArrayList<Name> list = new ArrayList<>();
        Cursor cursor;
        if(key.equalsIgnoreCase("-1-2-3"))
        {
            cursor = database.query(TABLE_POPULER, null ,null,null,null,null, FIELD_NAME + " ASC" );
        }
        else{
            cursor = database.query(TABLE_POPULER, null ,  FIELD_NAME+" LIKE ? " ,
                    new String[]{"%" + key + "%"} , null, null, FIELD_NAME + " ASC" );
        }

        if (cursor != null && cursor.getCount() > 0) {

            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {

                list.add(new Name(cursor.getInt(cursor.getColumnIndex(ID_FIELD)),
                        cursor.getString(cursor.getColumnIndex(FIELD_NAME)).trim(),
                        cursor.getString(cursor.getColumnIndex(FIELD_DETAILS)).trim(),
                        cursor.getString(cursor.getColumnIndex(GENDER_FIELD)).trim())
                );
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }











    @Override
    public synchronized void close() {
        // Closes the handle opened by openDatabase and the helper's own one.
        if (database != null) {
            database.close();
        }
        // managerInstance is not cleared here, so after close getInstance still returns this
        // object.
        super.close();
    }
}
