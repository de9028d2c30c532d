/*
 * Base RecyclerView adapter that lets subclasses inflate a row layout into a parent ViewGroup and
 * wrap it in a ViewHolder.
 */
package com.garmerix.onesite.maintenance.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<ITEM: RecyclerView.ViewHolder> : RecyclerView.Adapter<ITEM>() {


    fun <ITEM> ViewGroup.inflateViewHolder(layoutId: Int, contain: (View) -> ITEM): ITEM {
        return contain(LayoutInflater.from(context).inflate(layoutId, this, false))
    }
}
