package app.state

import app.util.StateRecord

/**
 * Snapshots minimos do estado: cada StateRecord guarda o id do snapshot em que foi criado e a
 * leitura escolhe o registro mais novo visivel ao snapshot.
 */
object StateSnapshots {
    class Snapshot(
        private val id: Int,
        private val invalid: Set<Int> = emptySet(),
        val readObserver: ((Any) -> Unit)? = null
    ) {
        fun id() = id
        fun invalid() = invalid
    }

    val lock = Any()
    private val global = Snapshot(1)
    private val entered = ThreadLocal<Snapshot?>()

    fun currentSnapshot(): Snapshot = entered.get() ?: global

    /** Runs block with snapshot as this thread's current snapshot. */
    fun <T> enter(snapshot: Snapshot, block: () -> T): T {
        val previous = entered.get()
        entered.set(snapshot)
        try { return block() } finally { entered.set(previous) }
    }

    /** The newest record of the chain whose snapshot id is <= id and not in invalid, else null. */
    fun readable(record: StateRecord, id: Int, invalid: Set<Int>): StateRecord? {
        var best: StateRecord? = null
        var candidate: StateRecord? = record
        while (candidate != null) {
            val cid = candidate.snapshotId
            if (cid <= id && cid !in invalid && (best == null || cid > best.snapshotId)) best = candidate
            candidate = candidate.next
        }
        return best
    }

    fun current(record: StateRecord): StateRecord {
        val snapshot = currentSnapshot()
        return readable(record, snapshot.id(), snapshot.invalid())
            ?: error("Reading a state that was created after the snapshot was taken or in a snapshot that has not yet been applied")
    }
}
