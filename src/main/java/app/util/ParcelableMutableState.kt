/*
 * Wraps a value in a snapshot state record so that reads resolve against the current snapshot, and
 * lets it be written to a Parcel. The value and a numeric code for its mutation policy are written
 * in sequence. CREATOR must read them back in that same order.
 */
package app.util

import android.os.Parcel
import android.os.Parcelable
import app.state.StateSnapshots

class ParcelableMutableState(value: Any?, val policy: MutationPolicy) : Parcelable {
    val record = StateRecord(value)

    val value: Any?
        get() {
            // The read observer is notified before the lookup, so every read of the value is
            // recorded.
            val snapshot = StateSnapshots.currentSnapshot()
            snapshot.readObserver?.invoke(this)
            // If no readable record is found, the lookup is retried under the lock with a fresh
            // snapshot. If it still fails, an exception is thrown.
            val readable = StateSnapshots.readable(record, snapshot.id(), snapshot.invalid())
                ?: synchronized(StateSnapshots.lock) {
                    // Repete a leitura sob o lock com o snapshot atual
                    val current = StateSnapshots.currentSnapshot()
                    StateSnapshots.readable(record, current.id(), current.invalid())
                        ?: throw IllegalStateException("Reading a state that was created after the snapshot was taken or in a snapshot that has not yet been applied")
                }
            return readable.value
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String =
        "MutableState(value=${StateSnapshots.current(record).value})@${hashCode()}"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Going through the getter means writing to the parcel also counts as an observed read.
        parcel.writeValue(value)
        parcel.writeInt(
            when (policy) {
                // These codes must match the order the creator uses to rebuild the policy. Any
                // other policy makes writing fail.
                MutationPolicies.structuralEquality -> 0
                MutationPolicies.referentialEquality -> 1
                MutationPolicies.neverEqual -> 2
                else -> error("Only known types of MutableState's SnapshotMutationPolicy are supported")
            }
        )
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism
         * requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableMutableState> = ParcelableCreator()
    }
}
