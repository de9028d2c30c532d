/*
 * Lists work orders and reports which one the user taps. setData swaps in a list and forces a full
 * rebind; onCreateViewHolder builds each row through RelatedViewHolder.from, passing the adapter's
 * click callback down, and onBindViewHolder gives the holder the order at that position to bind
 * and wire.
 */
package com.garmerix.onesite.maintenance.servicerequest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.databinding.RelatedServiceRequestItemBinding
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder

class RelatedRecyclerViewAdapter(private val requestOnClick: (OneSiteWorkOrder) -> Unit) :
    RecyclerView.Adapter<RelatedRecyclerViewAdapter.RelatedViewHolder>() {

    private var serviceRequests: ArrayList<OneSiteWorkOrder> = ArrayList()

    /**
     * Replaces the stored list outright and redraws every row, since no per-item change is worked
     * out.
     */
    fun setData(list: List<OneSiteWorkOrder>) {
        serviceRequests = list as ArrayList<OneSiteWorkOrder>
        notifyDataSetChanged()
    }

    class RelatedViewHolder(
        private val binding: RelatedServiceRequestItemBinding,
        private val clickRequest: (OneSiteWorkOrder) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {


        fun setDataBinding(data: OneSiteWorkOrder) {
            binding.setContent(data)
            // The listener is set again on each bind, so a reused row reports the order it now
            // shows, not an earlier one.
            binding.constraintLayoutUserItem.setOnClickListener {
                clickRequest(data)
            }
        }

        companion object {
            fun from(
                parent: ViewGroup,
                clickRequest: (OneSiteWorkOrder) -> Unit
            ): RelatedViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding =
                    RelatedServiceRequestItemBinding.inflate(layoutInflater, parent, false)
                return RelatedViewHolder(binding, clickRequest)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedViewHolder {
        return RelatedViewHolder.from(parent, requestOnClick)
    }

    override fun onBindViewHolder(holder: RelatedViewHolder, position: Int) {
        holder.setDataBinding(serviceRequests[position])
    }

    override fun getItemCount(): Int {
        return serviceRequests.size
    }
}
