package com.ixtenor.pod_app.data;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PodDatabase_Impl extends PodDatabase {
    private volatile PodDao podDao;

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 7. Changing any table below needs a higher version and a migration, or
        // Room's version and hash checks reject the existing file.
        SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Invoice` (`Invoice` TEXT NOT NULL, `DeliveryDate` TEXT, `TruckId` TEXT, `dataAreaId` TEXT, `company` TEXT, `name` TEXT, `comment` TEXT, `image` TEXT, `status` INTEGER NOT NULL, `DeliveredDate` TEXT, PRIMARY KEY(`Invoice`))");
                // Deleting an Invoice row cascades to its details, but only while foreign keys are
                // enabled on the connection.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `InvoiceDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `Invoice` TEXT NOT NULL, `etag` TEXT, `GrossWeight` INTEGER, `ItemId` TEXT, `Name` TEXT, `Qty` INTEGER, `TruckId` TEXT, `DeliveryDate` TEXT, `DataAreaId` TEXT, FOREIGN KEY(`Invoice`) REFERENCES `Invoice`(`Invoice`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_InvoiceDetails_Invoice` ON `InvoiceDetails` (`Invoice`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash, which must match the first hash passed to
                // RoomOpenHelper. A stale value makes opening fail even when the tables match.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '533ec4aebfec8bb5ebcf81a28ebd04d5')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `Invoice`");
                _db.execSQL("DROP TABLE IF EXISTS `InvoiceDetails`");
                // mCallbacks is null when no callbacks were registered.
                if (PodDatabase_Impl.this.mCallbacks != null) {
                    int _size = PodDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) PodDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (PodDatabase_Impl.this.mCallbacks != null) {
                    int _size = PodDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) PodDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stored before the invalidation tracker and callbacks run, since they work
                // through this database.
                PodDatabase_Impl.this.mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                PodDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (PodDatabase_Impl.this.mCallbacks != null) {
                    int _size = PodDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) PodDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsInvoice = new HashMap<>(10);
                // The arguments are name, type, notNull, primaryKeyPosition (1 is the first key
                // column, 0 means not in the key), default value and origin. Each entry must
                // mirror the CREATE statement exactly.
                _columnsInvoice.put("Invoice", new TableInfo.Column("Invoice", "TEXT", true, 1, null, 1));
                _columnsInvoice.put("DeliveryDate", new TableInfo.Column("DeliveryDate", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("TruckId", new TableInfo.Column("TruckId", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("dataAreaId", new TableInfo.Column("dataAreaId", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("company", new TableInfo.Column("company", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                _columnsInvoice.put("DeliveredDate", new TableInfo.Column("DeliveredDate", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysInvoice = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesInvoice = new HashSet<>(0);
                TableInfo _infoInvoice = new TableInfo("Invoice", _columnsInvoice, _foreignKeysInvoice, _indicesInvoice);
                TableInfo _existingInvoice = TableInfo.read(_db, "Invoice");
                // Any difference fails validation. The message carries both layouts so the
                // mismatch can be traced.
                if (!_infoInvoice.equals(_existingInvoice)) {
                    return new RoomOpenHelper.ValidationResult(false, "Invoice(com.ixtenor.pod_app.data.entities.neww.Invoice).\n Expected:\n" + _infoInvoice + "\n Found:\n" + _existingInvoice);
                }
                HashMap<String, TableInfo.Column> _columnsInvoiceDetails = new HashMap<>(10);
                // This is notNull false even though it is the primary key, because the CREATE
                // statement declares no NOT NULL.
                _columnsInvoiceDetails.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsInvoiceDetails.put("Invoice", new TableInfo.Column("Invoice", "TEXT", true, 0, null, 1));
                _columnsInvoiceDetails.put("etag", new TableInfo.Column("etag", "TEXT", false, 0, null, 1));
                _columnsInvoiceDetails.put("GrossWeight", new TableInfo.Column("GrossWeight", "INTEGER", false, 0, null, 1));
                _columnsInvoiceDetails.put("ItemId", new TableInfo.Column("ItemId", "TEXT", false, 0, null, 1));
                _columnsInvoiceDetails.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, 1));
                _columnsInvoiceDetails.put("Qty", new TableInfo.Column("Qty", "INTEGER", false, 0, null, 1));
                _columnsInvoiceDetails.put("TruckId", new TableInfo.Column("TruckId", "TEXT", false, 0, null, 1));
                _columnsInvoiceDetails.put("DeliveryDate", new TableInfo.Column("DeliveryDate", "TEXT", false, 0, null, 1));
                _columnsInvoiceDetails.put("DataAreaId", new TableInfo.Column("DataAreaId", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysInvoiceDetails = new HashSet<>(1);
                // The arguments are referenced table, ON DELETE, ON UPDATE, local columns and
                // referenced columns, matching the FOREIGN KEY clause above.
                _foreignKeysInvoiceDetails.add(new TableInfo.ForeignKey("Invoice", "CASCADE", "NO ACTION", Arrays.asList("Invoice"), Arrays.asList("Invoice")));
                HashSet<TableInfo.Index> _indicesInvoiceDetails = new HashSet<>(1);
                // The index is non-unique, on Invoice, ascending, with the same name as the CREATE
                // INDEX.
                _indicesInvoiceDetails.add(new TableInfo.Index("index_InvoiceDetails_Invoice", false, Arrays.asList("Invoice"), Arrays.asList("ASC")));
                TableInfo _infoInvoiceDetails = new TableInfo("InvoiceDetails", _columnsInvoiceDetails, _foreignKeysInvoiceDetails, _indicesInvoiceDetails);
                TableInfo _existingInvoiceDetails = TableInfo.read(_db, "InvoiceDetails");
                if (!_infoInvoiceDetails.equals(_existingInvoiceDetails)) {
                    return new RoomOpenHelper.ValidationResult(false, "InvoiceDetails(com.ixtenor.pod_app.data.entities.neww.InvoiceDetails).\n Expected:\n" + _infoInvoiceDetails + "\n Found:\n" + _existingInvoiceDetails);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "533ec4aebfec8bb5ebcf81a28ebd04d5", "39bf27afbc7009a8471618180533d598");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openCallback).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so changes are tracked only on the two named
        // tables.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Invoice", "InvoiceDetails");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // This blocks on disk work, so calls from the main thread are refused.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // Deferred foreign keys are used only from API 21. Older versions switch foreign keys off
        // instead.
        boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= 21;
        try {
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            if (_supportsDeferForeignKeys) {
                // Deferral lasts only until this transaction ends. The constraint check moves to
                // commit, so the delete order below cannot fail midway.
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            // Invoice rows are deleted before their details. With keys enabled, this already
            // cascades, and the second delete clears what remains.
            _db.execSQL("DELETE FROM `Invoice`");
            _db.execSQL("DELETE FROM `InvoiceDetails`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Restores foreign keys once the transaction is closed, even if a delete threw.
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            // A full checkpoint moves WAL pages into the main file before VACUUM shrinks it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction, so it is skipped when the caller still holds one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(PodDao.class, PodDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // There are no auto-migrations, so any upgrade relies on migrations supplied to the
        // builder.
        return Arrays.asList(new Migration[0]);
    }

    @Override // com.ixtenor.pod_app.data.PodDatabase
    public PodDao getPodDao() {
        PodDao podDao;
        // Double-checked locking: the volatile field makes a DAO built in another thread visible.
        // The lock ensures only one PodDao_Impl is created.
        if (this.podDao != null) {
            return this.podDao;
        }
        synchronized (this) {
            if (this.podDao == null) {
                this.podDao = new PodDao_Impl(this);
            }
            podDao = this.podDao;
        }
        return podDao;
    }
}
