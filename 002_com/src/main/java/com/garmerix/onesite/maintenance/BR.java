/*
 * Public int ids 0 to 3, one per binding variable name.
 */
package com.garmerix.onesite.maintenance;

public class BR {
  public static final int _all = 0;

  public static final int clickHandler = 1;

  public static final int content = 2;

  public static final int viewModel = 3;
}
