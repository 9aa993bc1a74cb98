package android.databinding;

/**
 * The binding adapters' component that the data binding compiler makes for an app; this app's
 * layouts use no instance adapters, so it has no members.
 */
public interface DataBindingComponent {
}
