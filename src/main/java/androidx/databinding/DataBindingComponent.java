package androidx.databinding;

/**
 * The component data-binding layouts are built with. The data-binding compiler generates this
 * interface in each app, with one getter per binding-adapter class; this app has none, and its
 * generated binding code is kept by hand (com.dorvoria.mobilewallet.DataBinderMapperImpl).
 */
public interface DataBindingComponent {
}
