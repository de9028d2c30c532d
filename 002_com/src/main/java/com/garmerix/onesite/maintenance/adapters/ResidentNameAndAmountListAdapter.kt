/*
 * Shows one row per entry of a contact-to-amount map, with the contact's full name, an editable
 * amount and a delete button. The map is re-read through the supplier lambda on every count,
 * lookup and bind, so rows follow the map's current contents. Positions map to contacts through
 * the map's key iteration order. Deletes and amount edits are handed to the ResidentNameCallback
 * rather than changing the map here.
 */
package com.garmerix.onesite.maintenance.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.controllers.view.CurrencyEditText
import com.garmerix.onesite.maintenance.listeners.AdapterDataChangeListener
import com.garmerix.onesite.maintenance.models.OneSiteContact

class ResidentNameAndAmountListAdapter(
    val mOneSiteContacts: () -> Map<OneSiteContact, Double>,
    private val mAdapterObjectDataChangeListener:ResidentNameAndAmountListAdapter.ResidentNameCallback
) : BaseAdapter<ResidentNameAndAmountListAdapter.ResidentViewHolder>() {

    /**
     * returns item count from the list
     */
    override fun getItemCount(): Int {
        return mOneSiteContacts().size
    }

    /**
     * returns list item
     */
    fun getItem(position: Int): OneSiteContact {
        // Copies the keys into a new list on each call, so position N is the Nth key in iteration
        // order; a position past the current size throws.
        return ArrayList(mOneSiteContacts().keys)[position]
    }

    /**
     * returns view holder after inflating the layout
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResidentViewHolder {
        return parent.inflateViewHolder(R.layout.resident_name_and_amount_layout){
            ResidentViewHolder(it)
        }
    }

    /**
     * bind data to view holder after inflating it
     */
    override fun onBindViewHolder(holder: ResidentViewHolder, position: Int) {
        val item = getItem(position)
        // Listeners are set again on every bind and capture this row's contact, replacing whatever
        // a recycled holder carried before.
        holder.deleteButton.setOnClickListener {
            mAdapterObjectDataChangeListener.AdapterItemClick(item)
        }
        holder.residentName.text = "${item.firstName} ${item.lastName}"
        // A contact with no entry in the map shows 0.0.
        holder.residentAmountEditText.amount = mOneSiteContacts()[item] ?: 0.0
        // Every change is reported through updateValue first; a zero amount still goes to the
        // callback and only adds the error text to the field.
        holder.residentAmountEditText.amountChanged = {
            mAdapterObjectDataChangeListener.updateValue(item, it)
            if (it == 0.0) {
                holder.residentAmountEditText.error = app.getString(R.string.ins_amount_error)
            }
        }
    }

    /**
     *  Resident Name Callback interface for notifying selecting and deleting contact
     */
    interface ResidentNameCallback : AdapterDataChangeListener<OneSiteContact,Double>

    /**
     * Inner View Holder for our list elements
     */
    class ResidentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var deleteButton: ImageView = itemView.findViewById(R.id.remove_resident_btn)
        internal var residentName: TextView = itemView.findViewById(R.id.resident_name)
        internal var residentAmountEditText: CurrencyEditText =
            itemView.findViewById(R.id.amount_editText)
    }

    companion object {
        /**
         * Falls back to an empty string when the class has no canonical name.
         */
        val TAG : String = ResidentNameAndAmountListAdapter::class.java.canonicalName ?: ""
    }
}
