package cached

import androidx.work.WorkManager

/**
 * Hands background work to WorkManager.
 */
class CachedDataSource(val workManager: WorkManager)
