/*
 * Room database exposing a single AppDao, built once per process and shared through a lazily
 * created singleton.
 */
package com.dorvoria.mobilewallet.data.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.AppDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun getDao(): AppDao

    companion object {
        /**
         * Volatile so that a thread reading the fast path outside the lock sees an instance
         * published by another thread.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // Uses the application context so the database holds no Activity. When the schema
                // version changes without a migration, Room drops and recreates the tables, losing
                // stored rows.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "app_database"
                ).fallbackToDestructiveMigration()
                    .build()

                INSTANCE = instance
                instance
            }
        }
    }
}
