/*
 * Adds nothing to GreenDaoJson beyond fixing the DAO key type to Long.
 */
package com.garmerix.onesite.maintenance.models

import org.greenrobot.greendao.AbstractDao

abstract class GreenDaoGson<B : GreenDaoGson<B, T>, T : AbstractDao<B, Long>> : GreenDaoJson<B, T>()
