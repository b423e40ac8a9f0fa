/*
 * Implements StatsObserver with empty bodies, so listeners are never kept and updates are dropped.
 */
package app.vitals

class NoOpStatsObserver : StatsObserver {
    override fun addListener(listener: StatsListener) = Unit

    override fun update(value: Double) = Unit

    override fun removeListener(listener: StatsListener) = Unit
}
