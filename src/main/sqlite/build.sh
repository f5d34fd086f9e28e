#!/bin/sh
# Rebuilds src/main/assets/HelloMoneyCodeTables.sqlite from schema.sql and the *.tsv rows in this
# folder (needs the sqlite3 shell). Run it after changing a .tsv file: sh src/main/sqlite/build.sh
set -e
here=$(cd "$(dirname "$0")" && pwd)
out="$here/../assets/HelloMoneyCodeTables.sqlite"
rm -f "$out"
sqlite3 "$out" <<SQL
.read $here/schema.sql
.mode tabs
.import $here/db_version.tsv DBVersion
.import $here/address.tsv Address
.import $here/nationality.tsv Nationality
.import $here/merchant_lookup.tsv MerchantLookup
.import $here/loyalty_card_partners.tsv PagIbigLoyaltyCardPartners
SQL
