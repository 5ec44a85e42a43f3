/*
 * Concrete binding for the watch layout that keeps the title, the three button labels, the third
 * button's visibility and the click listeners in step with WatchFragmentViewModel. Each input has
 * one bit in mDirtyFlags. Observable changes, a new view model or a full invalidate set bits, and
 * requestRebind schedules the work. executeBindings takes and clears the bits, rereads only the
 * inputs whose masks match and writes only the views that depend on them. Clicks go through
 * numbered OnClickListener callbacks into _internalCallbackOnClick, which calls the matching view
 * model handler.
 */
package com.ok.app.player.okplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ok.app.player.okplayer.BR;

public class FragmentWatchBindingImpl extends FragmentWatchBinding implements com.ok.app.player.okplayer.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback3;

    public FragmentWatchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the five tagged views into an array: index 0 the root layout, 1 the
        // title text view, and 2 to 4 the buttons, which the private constructor casts in that
        // order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentWatchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This 5 is the number of observable slots, ids 0 to 4, used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // The child tags were needed only for mapping and are cleared, while setRootTag stores
        // this binding on the root view.
        this.mboundView0.setTag(null);
        this.textView2.setTag(null);
        this.textView6.setTag(null);
        this.textView7.setTag(null);
        this.textView8.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.ok.app.player.okplayer.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.ok.app.player.okplayer.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.ok.app.player.okplayer.generated.callback.OnClickListener(this, 3);
        // Marks everything dirty so the first executeBindings sets every text, the visibility and
        // the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x40 rather than OR-ing replaces the all-ones start value; 0x40 is in
                // every read mask below, so this one bit forces a full refresh.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings stay pending while any dirty bit is set, that is, until executeBindings
            // clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable this binding knows; any other id is refused with false.
        if (BR.viewModel == variableId) {
            setViewModel((com.ok.app.player.okplayer.WatchFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ok.app.player.okplayer.WatchFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every observable's read mask, so a new model rereads all five fields
            // and moves the listeners onto the new model's observables.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 customPlayer, 1 selfPlay, 2
        // title, 3 otherPlayer, 4 showOtherPlayer. Returning true makes the base class schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCustomPlayer((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSelfPlay((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelOtherPlayer((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelShowOtherPlayer((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCustomPlayer(android.databinding.ObservableField<java.lang.String> ViewModelCustomPlayer, int fieldId) {
        // Only whole-value notifications marked BR._all, which set() on an observable field sends,
        // mark this field dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelfPlay(android.databinding.ObservableField<java.lang.String> ViewModelSelfPlay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(android.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOtherPlayer(android.databinding.ObservableField<java.lang.String> ViewModelOtherPlayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowOtherPlayer(android.databinding.ObservableBoolean ViewModelShowOtherPlayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next one instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCustomPlayerGet = null;
        java.lang.String viewModelTitleGet = null;
        int viewModelShowOtherPlayerBooleanViewVISIBLEViewGONE = 0;
        java.lang.String viewModelSelfPlayGet = null;
        java.lang.String viewModelOtherPlayerGet = null;
        com.ok.app.player.okplayer.WatchFragmentViewModel viewModel = mViewModel;
        android.databinding.ObservableField<java.lang.String> viewModelCustomPlayer = null;
        boolean viewModelShowOtherPlayerBoolean = false;
        android.databinding.ObservableField<java.lang.String> viewModelSelfPlay = null;
        android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        android.databinding.ObservableField<java.lang.String> viewModelOtherPlayer = null;
        android.databinding.ObservableBoolean viewModelShowOtherPlayer = null;

        // 0x7f covers the five observables, the view model and the full invalidate; when none of
        // them is dirty there is nothing to read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Each mask is the field's own bit plus 0x20 and 0x40. For example, a title change
            // sets 0x4, and 0x4 & 0x64 is non-zero, so only title is reread and only textView2 is
            // written below.
            if ((dirtyFlags & 0x61L) != 0) {
                    // read viewModel.customPlayer
                    viewModelCustomPlayer = (viewModel != null) ? viewModel.getCustomPlayer() : null;
                    // Moves slot 0's change listener to the current observable, or drops it when
                    // the model or field is null.
                    updateRegistration(0, viewModelCustomPlayer);


                    // read viewModel.customPlayer.get()
                    viewModelCustomPlayerGet = (viewModelCustomPlayer != null) ? viewModelCustomPlayer.get() : null;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    // read viewModel.selfPlay
                    viewModelSelfPlay = (viewModel != null) ? viewModel.getSelfPlay() : null;
                    updateRegistration(1, viewModelSelfPlay);


                    // read viewModel.selfPlay.get()
                    viewModelSelfPlayGet = (viewModelSelfPlay != null) ? viewModelSelfPlay.get() : null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    // read viewModel.title
                    viewModelTitle = (viewModel != null) ? viewModel.getTitle() : null;
                    updateRegistration(2, viewModelTitle);


                    // read viewModel.title.get()
                    viewModelTitleGet = (viewModelTitle != null) ? viewModelTitle.get() : null;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    // read viewModel.otherPlayer
                    viewModelOtherPlayer = (viewModel != null) ? viewModel.getOtherPlayer() : null;
                    updateRegistration(3, viewModelOtherPlayer);


                    // read viewModel.otherPlayer.get()
                    viewModelOtherPlayerGet = (viewModelOtherPlayer != null) ? viewModelOtherPlayer.get() : null;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    // read viewModel.showOtherPlayer
                    viewModelShowOtherPlayer = (viewModel != null) ? viewModel.getShowOtherPlayer() : null;
                    updateRegistration(4, viewModelShowOtherPlayer);


                    // read viewModel.showOtherPlayer.get()
                    viewModelShowOtherPlayerBoolean = (viewModelShowOtherPlayer != null) ? viewModelShowOtherPlayer.get() : false;
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelShowOtherPlayerBoolean) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.showOtherPlayer.get() ? View.VISIBLE : View.GONE
                    viewModelShowOtherPlayerBooleanViewVISIBLEViewGONE = ((viewModelShowOtherPlayerBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x64L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView6, viewModelOtherPlayerGet);
        }
        // Listeners are set only on a full invalidate; the callbacks read mViewModel at click
        // time, so they stay valid when the model changes.
        if ((dirtyFlags & 0x40L) != 0) {

            // textView6 carries the other-player label and callback 1, textView7 the custom label
            // and callback 2, and textView8 the self label and callback 3.
            this.textView6.setOnClickListener(mCallback1);
            this.textView7.setOnClickListener(mCallback2);
            this.textView8.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.textView6.setVisibility(viewModelShowOtherPlayerBooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView7, viewModelCustomPlayerGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView8, viewModelSelfPlayGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The view model is looked up at click time, so a click before setViewModel, or after it
        // is set to null, does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel
                com.ok.app.player.okplayer.WatchFragmentViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Callback 1 belongs to textView6, the other-player button.
                    viewModel.onOtherClick();
                }
                break;
            }
            case 2: {
                // viewModel
                com.ok.app.player.okplayer.WatchFragmentViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Callback 2 belongs to textView7, the custom-player button.
                    viewModel.onCustomClick();
                }
                break;
            }
            case 3: {
                // viewModel
                com.ok.app.player.okplayer.WatchFragmentViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Callback 3 belongs to textView8, the self-play button.
                    viewModel.onSelfClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.customPlayer
        flag 1 (0x2L): viewModel.selfPlay
        flag 2 (0x4L): viewModel.title
        flag 3 (0x8L): viewModel.otherPlayer
        flag 4 (0x10L): viewModel.showOtherPlayer
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.showOtherPlayer.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.showOtherPlayer.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
