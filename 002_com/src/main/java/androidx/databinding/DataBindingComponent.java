package androidx.databinding;

/**
 * Stands in for the interface the data-binding compiler generates for each app: it gathers the
 * instance binding adapters a layout needs. This app's layouts use none, so it has no members.
 */
public interface DataBindingComponent {
}
