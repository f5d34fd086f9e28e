/*
 * Wraps a CachedDataSource in a read-only property and defines nothing more.
 */
package cached

class CachedRepository(val dataSource: CachedDataSource)
