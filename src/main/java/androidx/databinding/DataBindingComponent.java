package androidx.databinding;

/**
 * What the data-binding compiler generates for an app without instance binding adapters: an empty
 * component type. databinding-runtime refers to it and does not ship it.
 */
public interface DataBindingComponent {
}
