/*
 * Adds no members to Animation.AnimationListener; implementers supply its three callbacks.
 */
package com.garmerix.onesite.maintenance.animations;

import android.view.animation.Animation;

public interface CellSlideAnimationListener extends Animation.AnimationListener{
}
