/*
 * Holds fixed integer ids for data-binding variable names, with _all set to zero.
 */
package com.dranemex.newtiku;

/**
  * 资源id映射文件，apt编译后自动生成。
  */ 
public class BR {
  public static final int _all = 0;

  public static final int loginViewModel = 1;

  public static final int mineViewModel = 2;

  public static final int viewModel = 3;

  public static final int vm = 4;
}
