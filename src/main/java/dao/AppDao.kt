package dao

/**
 * The data access object that AppDatabase hands out.
 */
interface AppDao
