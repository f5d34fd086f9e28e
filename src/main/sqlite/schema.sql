-- Schema of the code tables that app.location.LocationDatabaseHelper reads. The rows are the
-- *.tsv files beside this one (tab separated, one row a line, columns in the order below);
-- build.sh loads them with the sqlite3 shell's .import into
-- src/main/assets/HelloMoneyCodeTables.sqlite, the asset prepareDatabase() copies on first use.
-- The helper keeps its copy unless DBVersion says below 19, so the version row stays 19.
CREATE TABLE DBVersion (versionno TEXT);
-- One row per barangay: code and description identify the row; the region, province,
-- city/municipality and barangay names are what the address pickers list and the codes what the
-- screens send. METRO MANILA is the province name of the NCR cities.
CREATE TABLE Address (
    code TEXT,
    description TEXT,
    regioncode TEXT,
    region TEXT,
    provincecode TEXT,
    province TEXT,
    city_municipalitycode TEXT,
    city_municipality TEXT,
    barangaycode TEXT,
    barangay TEXT,
    zipcode TEXT
);
-- Countries for the country and nationality pickers; PHILIPPINES is the first row.
CREATE TABLE Nationality (code TEXT, country TEXT);
-- Merchant locator rows, read by position: ID, name, category, address, contact number, hours,
-- latitude, longitude, then dates and status (1 = shown).
CREATE TABLE MerchantLookup (
    ID INTEGER,
    merchant_name TEXT,
    category TEXT,
    address TEXT,
    contactno TEXT,
    open_hours TEXT,
    latitude TEXT,
    longitude TEXT,
    date_added TEXT,
    date_updated TEXT,
    status INTEGER
);
-- Housing-fund loyalty card partners: id, name, location, code.
CREATE TABLE PagIbigLoyaltyCardPartners (id INTEGER, name TEXT, location TEXT, code TEXT);
