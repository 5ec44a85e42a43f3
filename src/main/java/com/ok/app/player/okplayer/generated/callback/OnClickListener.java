/*
 * Adapts Android view clicks to one shared Listener, passing an integer source id so that a single
 * handler can tell which wiring fired.
 */
package com.ok.app.player.okplayer.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {
  final Listener mListener;

  final int mSourceId;

  public OnClickListener(Listener listener, int sourceId) {
    this.mListener = listener;
    this.mSourceId = sourceId;
  }

  @Override
  public void onClick(android.view.View view) {
    // Forwards the id fixed at construction together with the clicked view.
    this.mListener._internalCallbackOnClick(this.mSourceId, view);
  }

  public interface Listener {
    void _internalCallbackOnClick(int sourceId, View view);
  }
}
