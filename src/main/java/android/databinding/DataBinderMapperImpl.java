package android.databinding;

import android.view.View;

import com.ok.app.player.okplayer.R;
import com.ok.app.player.okplayer.databinding.FragmentWatchBindingImpl;

/**
 * Created by DataBindingUtil; maps the app's one data-bound layout, fragment_watch, to its binding
 * class. The processed layout tags its root "layout/fragment_watch_0".
 */
class DataBinderMapperImpl extends DataBinderMapper {
  private static final String[] BR_NAMES = {"_all", "viewModel"};

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.fragment_watch) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/fragment_watch_0".equals(tag)) {
        return new FragmentWatchBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_watch is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only merge layouts bind several roots, and the app has none.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/fragment_watch_0".equals(tag) ? R.layout.fragment_watch : 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
  }
}
