/*
 * Reads address, nationality, merchant and loyalty-partner lookup data from a prebuilt SQLite file
 * shipped in the app's assets. prepareDatabase copies that asset over the database path when the
 * file is missing, cannot be opened, or reports a DBVersion below 19. onCreate and onUpgrade do
 * nothing, so the query methods depend on that copy having put the tables in place. Each query
 * method opens the database through getReadableDatabase, reads one cursor, then closes the cursor
 * and the database. Single-value lookups return an empty string when nothing matches, and list
 * lookups return an empty list.
 */
package app.location;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorvoria.mobilewallet.network.models.MerchantLocatorResponse;
import com.dorvoria.mobilewallet.network.models.PagIbigLoyaltyCardPartnersModel;
import com.dorvoria.mobilewallet.tools.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class LocationDatabaseHelper extends SQLiteOpenHelper {
    private static final String databaseName = "HelloMoneyCodeTables.sqlite";
    /**
     * Static, so all instances share it; prepareDatabase only appends to it and nothing here
     * clears it, so it grows with every call for the life of the process.
     */
    public static String debugLog = "";
    public final String addressCode = "code";
    public final String addressDescription = "description";
    public final String addressTable = "Address";
    public final String barangayCode = "barangaycode";
    public final String barangayName = "barangay";
    public final String cityCode = "city_municipalitycode";
    public final String cityName = "city_municipality";
    public final Context ctx;
    /**
     * Full path the platform assigns to a database named databaseName; checkDataBase tests this
     * path and copyDataBase writes to it.
     */
    public final String databasePath;
    /**
     * close() closes this handle when it is non-null, before the helper's own connection.
     */
    public SQLiteDatabase database;
    public final String dbVersionNumber = "versionno";
    public final String dbVersionTable = "DBVersion";
    public final String loyaltyPartnersTable = "PagIbigLoyaltyCardPartners";
    public final String nationalityCode = "code";
    public final String nationalityCountry = "country";
    public final String nationalityTable = "Nationality";
    public final String partnerCode = "code";
    public final String partnerId = "id";
    public final String partnerLocation = "location";
    public final String partnerName = "name";
    public final String provinceCode = "provincecode";
    public final String provinceName = "province";
    public final String regionCode = "regioncode";
    public final String regionName = "region";
    public final String zipCode = "zipcode";
    /**
     * Column names of MerchantLookup; getMerchantLocators reads columns by position instead, so
     * the column order in the table decides which value reaches which setter.
     */
    public final String merchantId = "ID";
    public final String merchantLookupTable = "MerchantLookup";
    public final String merchantName = "merchant_name";
    public final String merchantCategory = "category";
    public final String merchantAddress = "address";
    public final String merchantContactNumber = "contactno";
    public final String merchantOpenHours = "open_hours";
    public final String merchantLatitude = "latitude";
    public final String merchantLongitude = "longitude";
    public final String merchantDateAdded = "date_added";
    public final String merchantDateUpdated = "date_updated";
    public final String merchantStatus = "status";

    /**
     * Schema version 1 is fixed here; data refreshes come from the DBVersion check and asset copy
     * in prepareDatabase rather than from onUpgrade.
     */
    public LocationDatabaseHelper(Context context) {
        super(context, databaseName, null, 1);
        this.ctx = context;
        this.databasePath = context.getDatabasePath(databaseName).getPath();
    }

    /**
     * Returns the code of the last matching Nationality row, since the loop overwrites code on
     * each row; with rows A then B for the same country the result is B, and with no match it is
     * an empty string.
     */
    public String getNationalityCode(String country) {
        String code;
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // sqlEscapeString wraps the value in single quotes and doubles any inner quote, so a
        // country such as O'Brien becomes 'O''Brien' inside the WHERE clause.
        Cursor query = readableDatabase.query(this.nationalityTable, new String[]{this.nationalityCode}, "country" + "=" + DatabaseUtils.sqlEscapeString(country), null, null, null, null, null);
        if (query.moveToFirst()) {
            do {
                code = query.getString(0);
            } while (query.moveToNext());
        } else {
            code = "";
        }
        query.close();
        readableDatabase.close();
        return code;
    }

    public String getProvinceCode(String province) {
        String code;
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // The distinct query grouped by provincecode yields each code once; if one province name
        // maps to several codes, the last group in cursor order is returned.
        Cursor query = readableDatabase.query(true, this.addressTable, new String[]{this.provinceCode}, "province" + "=" + DatabaseUtils.sqlEscapeString(province), null, this.provinceCode, null, null, null);
        if (query.moveToFirst()) {
            do {
                code = query.getString(0);
            } while (query.moveToNext());
        } else {
            code = "";
        }
        query.close();
        readableDatabase.close();
        return code;
    }

    public String getRegionCode(String region) {
        String code;
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // Same approach as getProvinceCode, matching on region name and grouping by regioncode.
        Cursor query = readableDatabase.query(true, this.addressTable, new String[]{this.regionCode}, "region" + "=" + DatabaseUtils.sqlEscapeString(region), null, this.regionCode, null, null, null);
        if (query.moveToFirst()) {
            do {
                code = query.getString(0);
            } while (query.moveToNext());
        } else {
            code = "";
        }
        query.close();
        readableDatabase.close();
        return code;
    }

    /**
     * Finds the region name for a province; when several regions share the province name, the last
     * group in cursor order wins.
     */
    public String getRegionByProvince(String province) {
        String escapedProvince = DatabaseUtils.sqlEscapeString(province);
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor query = readableDatabase.query(true, this.addressTable, new String[]{this.regionName}, "province" + "=" + escapedProvince, null, this.regionName, null, null, null);
        String region = "";
        if (query.moveToFirst()) {
            // Same result as the do-while loops above: each pass stores the current row, and the
            // loop breaks after storing the last one.
            while (true) {
                String string = query.getString(0);
                if (!query.moveToNext()) {
                    region = string;
                    break;
                }
                region = string;
            }
        }
        query.close();
        readableDatabase.close();
        return region;
    }

    /**
     * Both province and city must match, so the same city name under two provinces resolves to
     * separate codes.
     */
    public String getCityMunicipalityCode(String province, String city) {
        String escapedProvince = DatabaseUtils.sqlEscapeString(province);
        String escapedCity = DatabaseUtils.sqlEscapeString(city);
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor query = readableDatabase.query(true, this.addressTable, new String[]{this.cityCode}, "province" + "=" + escapedProvince + " AND " + this.cityName + "=" + escapedCity, null, this.cityCode, null, null, null);
        String code = "";
        if (query.moveToFirst()) {
            while (true) {
                String string = query.getString(0);
                if (!query.moveToNext()) {
                    code = string;
                    break;
                }
                code = string;
            }
        }
        query.close();
        readableDatabase.close();
        return code;
    }

    public String getBarangayCode(String province, String city, String barangay) {
        String escapedProvince = DatabaseUtils.sqlEscapeString(province);
        String escapedCity = DatabaseUtils.sqlEscapeString(city);
        String escapedBarangay = DatabaseUtils.sqlEscapeString(barangay);
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // Matches all three levels, province, city and barangay, so a barangay name repeated in
        // other cities does not collide.
        Cursor query = readableDatabase.query(true, this.addressTable, new String[]{this.barangayCode}, "province" + "=" + escapedProvince + " AND " + this.cityName + "=" + escapedCity + " AND " + this.barangayName + "=" + escapedBarangay, null, this.barangayCode, null, null, null);
        String code = "";
        if (query.moveToFirst()) {
            while (true) {
                String string = query.getString(0);
                if (!query.moveToNext()) {
                    code = string;
                    break;
                }
                code = string;
            }
        }
        query.close();
        readableDatabase.close();
        return code;
    }

    public String getZipCode(String province, String city) {
        String escapedProvince = DatabaseUtils.sqlEscapeString(province);
        String escapedCity = DatabaseUtils.sqlEscapeString(city);
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // The group-by column is written as the literal "zipcode", the same text as the zipCode
        // field; the last distinct zip for the province and city is returned.
        Cursor query = readableDatabase.query(true, this.addressTable, new String[]{this.zipCode}, "province" + "=" + escapedProvince + " AND " + this.cityName + "=" + escapedCity, null, "zipcode", null, null, null);
        String zip = "";
        if (query.moveToFirst()) {
            while (true) {
                String string = query.getString(0);
                if (!query.moveToNext()) {
                    zip = string;
                    break;
                }
                zip = string;
            }
        }
        query.close();
        readableDatabase.close();
        return zip;
    }

    /**
     * Only tests that a file exists, not that it is a readable database; prepareDatabase catches
     * an unreadable file through its SQLiteException branch.
     */
    public final boolean checkDataBase() {
        return new File(this.databasePath).exists();
    }

    /**
     * Replaces the file at databasePath with the asset of the same name, 1024 bytes at a time; the
     * loop ends on the first read returning 0 or -1, then flushes and closes both streams.
     */
    public final void copyDataBase() throws IOException {
        InputStream inputStream = this.ctx.getAssets().open(databaseName);
        OutputStream fileOutputStream = new FileOutputStream(this.databasePath);
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            if (read > 0) {
                fileOutputStream.write(buffer, 0, read);
            } else {
                fileOutputStream.flush();
                fileOutputStream.close();
                inputStream.close();
                return;
            }
        }
    }

    // Copies the bundled database from the assets when it is missing, unreadable or older than version 19.
    public void prepareDatabase() {
        int dBVersion;
        // Three outcomes follow: a readable file at version 19 or above is kept, a readable older
        // file is overwritten, and a missing or unreadable file is recreated and then overwritten.
        boolean databaseExists = checkDataBase();
        String logLine = debugLog + "start if dbExist=" + databaseExists + ";";
        debugLog = logLine;
        if (databaseExists) {
            SQLiteDatabase existingDatabase = null;
            try {
                // Flags 0 means read-write without create-if-necessary, so a corrupt or
                // non-database file throws SQLiteException here and lands in the recovery branch
                // below.
                existingDatabase = SQLiteDatabase.openDatabase(this.databasePath, null, 0);
                debugLog += "before query dbVersionInApp=19|";
                // Only the first row's value is used; an empty DBVersion table counts as version 0
                // and forces a copy. A non-numeric value makes parseInt throw
                // NumberFormatException, which neither catch here handles.
                Cursor rawQuery = existingDatabase.rawQuery("SELECT versionNo FROM DBVersion", null);
                if (rawQuery.getCount() > 0) {
                    rawQuery.moveToFirst();
                    dBVersion = Integer.parseInt(rawQuery.getString(0));
                } else {
                    dBVersion = 0;
                }
                debugLog += "after query dbVersionInExistingDB=" + dBVersion + ";";
                rawQuery.close();
                // Example: a stored version of 18 is below 19, so the file is overwritten with the
                // asset; a stored 19 or higher leaves the file as it is.
                if (dBVersion < 19) {
                    new File(this.databasePath);
                    // The direct connection is closed before copyDataBase writes over the same
                    // file.
                    existingDatabase.close();
                    try {
                        debugLog += "beforeCopy|";
                        copyDataBase();
                        debugLog += "afterCopy|";
                    } catch (IOException e) {
                        debugLog += "IOException|";
                        e.printStackTrace();
                    }
                }
            } catch (SQLiteException e) {
                debugLog += "SQLiteException: " + e.getMessage() + "|";
                // Deletes the unreadable file. getReadableDatabase then creates a fresh empty one
                // along with its directory, and close() releases the helper's connection before
                // the asset is copied over it. If the copy fails, only the log records it and the
                // empty database stays.
                new File(this.databasePath).delete();
                getReadableDatabase();
                close();
                try {
                    copyDataBase();
                } catch (IOException ioException) {
                    debugLog += "IOException" + ioException.getMessage() + "|";
                }
            }
            // existingDatabase is still null when openDatabase threw, so this closes only a handle
            // that actually opened, including one already closed on the below-19 path.
            if (existingDatabase != null) {
                existingDatabase.close();
            }
        } else {
            debugLog += "else|";
            // getReadableDatabase creates the database file and its parent directory, giving
            // copyDataBase's FileOutputStream a place to write; close() releases that connection
            // before the file is overwritten.
            getReadableDatabase();
            close();
            try {
                debugLog += "else beforeCopy|";
                copyDataBase();
                debugLog += "else afterCopy|";
            } catch (IOException e) {
                debugLog += "else IOException|";
                e.printStackTrace();
            }
        }
    }

    @Override
    public synchronized void close() {
        SQLiteDatabase openDatabase = this.database;
        if (openDatabase != null) {
            openDatabase.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns merchants with status = 1, read by position: 1 title, 2 category, 3 address, 4
     * number, 5 time, 6 latitude, 7 longitude.
     */
    public ArrayList<MerchantLocatorResponse> getMerchantLocators() {
        ArrayList<MerchantLocatorResponse> arrayList = new ArrayList<>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM MerchantLookup WHERE status = 1", null);
        if (rawQuery.moveToFirst()) {
            do {
                MerchantLocatorResponse merchantLocatorResponse = new MerchantLocatorResponse();
                // A row is kept when at least one coordinate column is non-empty according to
                // StringUtils.isEmpty; both columns are then passed to Double.parseDouble, which
                // throws on text that is not a number and ends the whole call.
                if (!StringUtils.isEmpty(rawQuery.getString(6)) || !StringUtils.isEmpty(rawQuery.getString(7))) {
                    merchantLocatorResponse.setTitle(rawQuery.getString(1));
                    merchantLocatorResponse.setCategory(rawQuery.getString(2));
                    merchantLocatorResponse.setAddress(rawQuery.getString(3));
                    merchantLocatorResponse.setNumber(rawQuery.getString(4));
                    merchantLocatorResponse.setTime(rawQuery.getString(5));
                    merchantLocatorResponse.setLatitude(Double.parseDouble(rawQuery.getString(6)));
                    merchantLocatorResponse.setLongitude(Double.parseDouble(rawQuery.getString(7)));
                    arrayList.add(merchantLocatorResponse);
                }
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        readableDatabase.close();
        return arrayList;
    }

    /**
     * Lists every country in table order without de-duplication, unlike the distinct address
     * queries.
     */
    public List<String> getNationalities() {
        List<String> arrayList = new ArrayList<>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor query = readableDatabase.query(this.nationalityTable, new String[]{this.nationalityCountry}, null, null, null, null, null, null);
        if (query.moveToFirst()) {
            do {
                arrayList.add(query.getString(0));
            } while (query.moveToNext());
        }
        query.close();
        readableDatabase.close();
        return arrayList;
    }

    /**
     * Column 0 is read as an int and columns 1 and 2 as strings; a row is skipped only when both
     * string columns are empty.
     */
    public ArrayList<PagIbigLoyaltyCardPartnersModel> getLoyaltyCardPartners() {
        ArrayList<PagIbigLoyaltyCardPartnersModel> arrayList = new ArrayList<>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM PagIbigLoyaltyCardPartners", null);
        if (rawQuery.moveToFirst()) {
            do {
                if (!StringUtils.isEmpty(rawQuery.getString(1)) || !StringUtils.isEmpty(rawQuery.getString(2))) {
                    arrayList.add(new PagIbigLoyaltyCardPartnersModel(rawQuery.getInt(0), rawQuery.getString(1), rawQuery.getString(2)));
                }
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        readableDatabase.close();
        return arrayList;
    }

    public List<String> getProvinces() {
        List<String> arrayList = new ArrayList<>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // Distinct plus grouping by province returns each province name once.
        Cursor query = readableDatabase.query(true, this.addressTable, new String[]{this.provinceName}, null, null, this.provinceName, null, null, null);
        if (query.moveToFirst()) {
            do {
                arrayList.add(query.getString(0));
            } while (query.moveToNext());
        }
        query.close();
        readableDatabase.close();
        return arrayList;
    }

    public List<String> getBarangays(String province, String city) {
        String escapedProvince = DatabaseUtils.sqlEscapeString(province);
        String escapedCity = DatabaseUtils.sqlEscapeString(city);
        List<String> arrayList = new ArrayList<>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // Returns each barangay name once within the given province and city.
        Cursor query = readableDatabase.query(true, this.addressTable, new String[]{this.barangayName}, "province" + "=" + escapedProvince + " AND " + this.cityName + "=" + escapedCity, null, this.barangayName, null, null, null);
        if (query.moveToFirst()) {
            do {
                arrayList.add(query.getString(0));
            } while (query.moveToNext());
        }
        query.close();
        readableDatabase.close();
        return arrayList;
    }

    public List<String> getCityMunicipalities(String province) {
        String escapedProvince = DatabaseUtils.sqlEscapeString(province);
        List<String> arrayList = new ArrayList<>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // Returns each city or municipality name once within the given province.
        Cursor query = readableDatabase.query(true, this.addressTable, new String[]{this.cityName}, "province" + "=" + escapedProvince, null, this.cityName, null, null, null);
        if (query.moveToFirst()) {
            do {
                arrayList.add(query.getString(0));
            } while (query.moveToNext());
        }
        query.close();
        readableDatabase.close();
        return arrayList;
    }
}
