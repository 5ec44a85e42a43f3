/*
 * Base type for the fragment_watch layout's binding. It holds the title text view and the three
 * buttons as fields, keeps the bound WatchFragmentViewModel, and offers static inflate and bind
 * factories. Every factory ends in DataBindingUtil with the fragment_watch layout id, using the
 * default binding component when none is given, and casts the result to this type. setViewModel is
 * left to the concrete subclass, which stores the model and schedules a rebind.
 */
package com.ok.app.player.okplayer.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ok.app.player.okplayer.R;
import com.ok.app.player.okplayer.WatchFragmentViewModel;

public abstract class FragmentWatchBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView2;

  @NonNull
  public final Button textView6;

  @NonNull
  public final Button textView7;

  @NonNull
  public final Button textView8;

  /**
   * Bindable, so notifyPropertyChanged with BR.viewModel reaches listeners when a new model is
   * set; getViewModel reads it back.
   */
  @Bindable
  protected WatchFragmentViewModel mViewModel;

  protected FragmentWatchBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView textView2, Button textView6, Button textView7,
      Button textView8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView2 = textView2;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
  }

  public abstract void setViewModel(@Nullable WatchFragmentViewModel viewModel);

  @Nullable
  public WatchFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Filling in the default component makes this overload behave like the four-argument form,
    // which does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (FragmentWatchBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_watch, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentWatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the root is inflated unattached and without parent layout params.
    return (FragmentWatchBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_watch, null, false, bindingComponent);
  }

  public static FragmentWatchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentWatchBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds to a view of this layout that is already inflated instead of inflating a new one.
    return (FragmentWatchBinding)bind(bindingComponent, view, R.layout.fragment_watch);
  }
}
