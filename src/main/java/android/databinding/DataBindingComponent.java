package android.databinding;

/**
 * Gives bindings the instances of non-static binding adapters. The app's layouts use none, so it
 * has no getters.
 */
public interface DataBindingComponent {
}
