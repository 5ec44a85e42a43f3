package com.ok.app.player.okplayer;

/**
 * Ids of the bindable properties: _all means every property changed, viewModel is the one variable
 * of the watch dialog's layout.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
