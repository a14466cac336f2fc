package com.ixravel.mon_kordictionary;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseHelper extends SQLiteOpenHelper{
    //Database name.
    private static String DB_NAME = "monkordictionary" +".sqlite";
    //Database path.
    private static String DB_PATH = "/data/data/com.ixravel.mon_kordictionary/databases/";
    //Database version; the bundled asset carries the same version.
    private static final int DB_VERSION = 2;
    public SQLiteDatabase database;
    //Context object for database.
    public final Context context;
    public DataBaseHelper(Context context) {
        // DB_VERSION is passed to the base class; when an older version is installed,
        // createDataBase has onUpgrade replace the file with the bundled asset copy.
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }

    /* checkDataBase() checks whether the database file exists in the given path.
     * If true there is no need to copy the database. */

    public final boolean checkDataBase(){
        SQLiteDatabase checkDb = null;
        //getting db path and name with "/" instance.
        String myPath = DB_PATH + DB_NAME;
        try{
            // Any open failure, including a missing or corrupt file, leaves checkDb null and the
            // method returns false.
            checkDb = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        }catch(SQLiteException e){
        }
        //if not null close database.
        if(checkDb != null)
            checkDb.close();
        //if !=null return true else false
        if(checkDb == null) {
            return false;
        }
        else {return true;}
    }

    /*
     * Copies the bundled database from assets into the database path.
     */
    public final void copyDataBase() throws IOException {
        InputStream input = context.getAssets().open(DB_NAME);
        String outPutFileName = DB_PATH + DB_NAME;
        OutputStream outPut = new FileOutputStream(outPutFileName);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream; the loop also stops on a 0-byte read.
        while((length = input.read(buffer)) > 0){
            outPut.write(buffer, 0, length);
        }
        outPut.flush();
        outPut.close();
        input.close();
    }

    @Override
    public synchronized void close() {
        if(database != null)
            database.close();
        super.close();
    }

    public void createDataBase(){
        // The first check opens an existing file; the second runs only if no readable database
        // exists at the path yet.
        if(checkDataBase()){
            //Read the installed version and release that handle, so onUpgrade replaces an older
            //file while nothing holds it open and the helper then opens the copy.
            SQLiteDatabase installed = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
            int version = installed.getVersion();
            installed.close();
            onUpgrade(null, version, DB_VERSION);
        }
        if(!checkDataBase()){
            //empty database for copying, closed before the copy is written over it.
            this.getReadableDatabase().close();
            try{
                copyDataBase();
            } catch (IOException e){
                // A failed copy is rethrown as an Error, which callers catching Exception in the
                // fragments do not catch.
                throw new Error("Error copying database");
            }
        }
    }
    public void openDataBase(){
        String myPath = DB_PATH + DB_NAME;
        // This read-only handle is kept in the database field and released by close().
        database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public void onCreate(SQLiteDatabase db) { }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(newVersion > oldVersion){
            //Drops old DB and apply new.
            context.deleteDatabase(DB_NAME);
            try {
                InputStream inPut = context.getAssets().open(DB_NAME);
                String outPutFileName = DB_PATH + DB_NAME;
                OutputStream outPut = new FileOutputStream(outPutFileName);
                //buffer for the copy operation.
                byte[] buffer = new byte[1024];
                int length;
                //copy the asset database to the database path.
                while ((length = inPut.read(buffer)) > 0){
                    outPut.write(buffer, 0, length);
                }
                //flush() writes out any bytes still buffered.
                outPut.flush();
                //Close streams and exit.
                outPut.close();
                inPut.close();
            }catch(IOException e){
                throw new Error("Problem coping database!");
            }
        }
    }
}
