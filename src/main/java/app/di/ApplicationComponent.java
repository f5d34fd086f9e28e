/*
 * Combines ApplicationInjector with Hilt's entry points for the fragment context flag and for the
 * retained and service component builders; ApplicationComponentImpl implements them all.
 */
package app.di;

public abstract class ApplicationComponent implements ApplicationInjector,
    dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
