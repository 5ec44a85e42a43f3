/*
 * Dialog that asks how to watch an item and passes the choice on to AppUtils.play. newInstance
 * stores the url and name as arguments. onViewCreated reads them back, fills a
 * WatchFragmentViewModel with a title and three label/key pairs, binds it to the layout and
 * observes the view model's play value. A key of "other" opens the activity picker through
 * doSocialShare, and the picked component comes back through onActivityResult to the same
 * AppUtils.play call. Any other key goes to AppUtils.play directly.
 */
package com.ok.app.player.okplayer;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ok.app.player.okplayer.databinding.FragmentWatchBinding;

import java.util.ArrayList;
import java.util.List;

public class WatchFragment extends DialogFragment {
    /**
     * Ties the picker started in doSocialShare to its result in onActivityResult.
     */
    static final int REQUEST_CODE_MY_PICK = 1;

    FragmentWatchBinding binding;

    public final static String TAG = "WatchFragment";

    String url;
    String name;
    WatchFragmentViewModel viewModel;

    /**
     * Url and name travel in the arguments bundle so they are still there when the fragment is
     * recreated; onViewCreated reads them under the same two keys.
     */
    public static WatchFragment newInstance(String movieUrl, String name) {
        WatchFragment fragment = new WatchFragment();
        fragment.setStyle(STYLE_NORMAL, R.style.CustomDialog);

        Bundle args = new Bundle();
        args.putString("KEY_URL", movieUrl);
        args.putString("KEY_NAME", name);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated through DataBindingUtil so the generated binding is kept for onViewCreated;
        // attachToRoot is false because the fragment adds the returned root itself.
        binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_watch, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.d(TAG, "creating MovieFragment");

        Bundle bundle = getArguments();
        url = bundle.getString("KEY_URL");
        name = bundle.getString("KEY_NAME");

        // Scoped to this fragment, so the same instance comes back for as long as the fragment's
        // ViewModelStore lives.
        viewModel = ViewModelProviders.of(this).get(WatchFragmentViewModel.class);

        // Each pair is label then key; the key is what the view model posts to play when that
        // button is pressed, and the observer below branches on it.
        Pair<String, String> self = new Pair<>("Ok Player", "self");
        Pair<String, String> custom = new Pair<>("Mx player", "mx");

        Pair<String, String> other = new Pair<>("مشغل اخر", "other");
        viewModel.setValues("المشاهدة عن طريق؟", self, custom, other);

        binding.setViewModel(viewModel);
        // Applies the labels at once instead of waiting for the next frame.
        binding.executePendingBindings();

        viewModel.getPlay().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // A button whose pair was never set posts null, which is ignored here.
                if (s != null) {

                    if (s.equals("other")) {
                        doSocialShare("اختيار التطبيق", "اختيار التطبيق", "");
                    } else
                        AppUtils.play(s, url, name, getActivity(), getFragmentManager());
                }
            }
        });
    }


    public void doSocialShare(String title, String subject, String text) {


        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_TITLE, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);

        List<ResolveInfo> resInfo = getContext().getPackageManager().queryIntentActivities(shareIntent, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo resolveInfo : resInfo) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setType("video/*");

                String packageName = resolveInfo.activityInfo.packageName;
                intent.setPackage(packageName.toLowerCase());

                targetedShareIntents.add(intent);
            }

            Intent chooserIntent = new Intent();
            // ACTION_PICK_ACTIVITY returns the chosen activity instead of launching it, which is
            // why startActivityForResult is used and the result is handled in onActivityResult.
            chooserIntent.setAction(Intent.ACTION_PICK_ACTIVITY);
            chooserIntent.putExtra(chooserIntent.EXTRA_TITLE, title);
            chooserIntent.putExtra(chooserIntent.EXTRA_INTENT, shareIntent);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Intent[0]));
            startActivityForResult(chooserIntent, REQUEST_CODE_MY_PICK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_MY_PICK) {

            // The picked activity arrives as the component of data; its short flattened form
            // (package then class) is passed to AppUtils.play where a key would go, and a
            // cancelled pick with no data does nothing.
            if (data != null && data.getComponent() != null && !TextUtils.isEmpty(data.getComponent().flattenToShortString()))

                AppUtils.play(data.getComponent().flattenToShortString(), url, name, getActivity(), getFragmentManager());
        }
    }
}
