package androidx.databinding;

/**
 * The app's binding component. Every binding adapter the layouts use is static, so the component
 * supplies no adapter instances; bindings receive it only to pass it on.
 */
public interface DataBindingComponent {
}
