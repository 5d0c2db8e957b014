/*
 * Rebuilds a ParcelableMutableState from a parcel in two reads. The first is the stored value and
 * the second is an int that picks one of the three shared policies.
 */
package app.util

import android.os.Parcel
import android.os.Parcelable

/** Le de volta o que ParcelableMutableState.writeToParcel escreveu: o valor e depois a politica 0, 1 ou 2. */
class ParcelableCreator : Parcelable.ClassLoaderCreator<ParcelableMutableState> {
    override fun createFromParcel(parcel: Parcel, loader: ClassLoader?): ParcelableMutableState {
        // With no loader given, this class's own loader is used to resolve the value's class.
        val value = parcel.readValue(loader ?: javaClass.classLoader)
        // Any index outside 0..2 throws IllegalStateException, so a corrupted or unknown policy is
        // never replaced by a default.
        val policy = when (val index = parcel.readInt()) {
            0 -> MutationPolicies.structuralEquality
            1 -> MutationPolicies.referentialEquality
            2 -> MutationPolicies.neverEqual
            else -> error("Unsupported MutableState policy $index was restored")
        }
        return ParcelableMutableState(value, policy)
    }

    override fun createFromParcel(parcel: Parcel) = createFromParcel(parcel, null)

    override fun newArray(size: Int) = arrayOfNulls<ParcelableMutableState>(size)
}
