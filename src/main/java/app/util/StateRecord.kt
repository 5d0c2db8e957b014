package app.util

import app.state.StateSnapshots

/** Um valor do estado, marcado com o snapshot em que foi criado; next liga registros mais antigos. */
class StateRecord(val value: Any?) {
    val snapshotId: Int = StateSnapshots.currentSnapshot().id()
    var next: StateRecord? = null
}
