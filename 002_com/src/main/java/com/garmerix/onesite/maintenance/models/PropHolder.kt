package com.garmerix.onesite.maintenance.models

import org.greenrobot.greendao.Property

/**
 * Tuple class for holding parameters/ values
 */
data class PropHolder(val property: Property, val item: String)
